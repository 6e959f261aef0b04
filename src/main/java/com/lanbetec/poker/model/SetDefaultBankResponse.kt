/*
 * Reply data of setBankDefault: one string id, null when absent.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class SetDefaultBankResponse(
    @SerializedName("id")
    var id: String? = null,
)

/*
 * Reply data of addAccount: one string id, null when absent.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class AddAccountResponse(
    @SerializedName("id")
    var id: String? = null,
)

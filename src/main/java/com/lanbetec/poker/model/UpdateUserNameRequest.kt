/*
 * Body of updateUserName: the one new userName string.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class UpdateUserNameRequest(
    @SerializedName("userName")
    var userName: String? = null,
)

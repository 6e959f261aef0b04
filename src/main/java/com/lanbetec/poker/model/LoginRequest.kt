/*
 * Body of login; Gson leaves out whichever of the two fields is null.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("password")
    var password: String? = null,
)

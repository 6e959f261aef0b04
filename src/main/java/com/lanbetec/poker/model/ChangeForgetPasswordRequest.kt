package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Sets a new password with the user id and system code that the reset OTP's verification returned.
 */
data class ChangeForgetPasswordRequest(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("systemCode")
    var systemCode: String? = null,
    @SerializedName("password")
    var password: String? = null,
)

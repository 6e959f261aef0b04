package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for the OTP that resets a forgotten password.
 */
data class ForgetPasswordRequest(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("resend")
    var resend: Boolean? = null,
    @SerializedName("appCode")
    var appCode: String? = null,
    @SerializedName("clientName")
    var clientName: String? = null,
)

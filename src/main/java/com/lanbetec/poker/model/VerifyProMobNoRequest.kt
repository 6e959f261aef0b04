package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for an OTP to verify the profile's mobile number.
 */
data class VerifyProMobNoRequest(
    @SerializedName("resend")
    var resend: Boolean? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
)

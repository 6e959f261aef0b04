package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for an OTP to verify the profile's email address.
 */
data class VerifyEmailRequest(
    @SerializedName("email")
    var email: String? = null,
)

package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * otpResendTime is in seconds.
 */
data class VerifyEmailResponse(
    @SerializedName("otpResendTime")
    var otpResendTime: Long = 0,
)

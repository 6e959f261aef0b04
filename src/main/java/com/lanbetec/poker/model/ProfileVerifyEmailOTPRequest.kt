/*
 * Body of profileVerifyEmailOTP; otp is sent as a JSON number, not a string.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class ProfileVerifyEmailOTPRequest(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("otp")
    var otp: Int? = null,
)

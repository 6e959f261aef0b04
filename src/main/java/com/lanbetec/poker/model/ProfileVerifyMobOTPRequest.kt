/*
 * Body of profileVerifyMobileOTP; as in the email check, otp goes as a JSON number.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class ProfileVerifyMobOTPRequest(
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("otp")
    var otp: Int? = null,
)

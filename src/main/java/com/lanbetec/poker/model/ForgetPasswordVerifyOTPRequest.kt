/*
 * Body of verifyForgetPasswordOTP; userId is a string here, while replies carry it as a
 * BigInteger.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class ForgetPasswordVerifyOTPRequest(
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("clientName")
    var clientName: String? = null,
)

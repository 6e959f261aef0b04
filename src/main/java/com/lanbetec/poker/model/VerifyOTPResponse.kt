/*
 * Reply data of verifyOTP; havePassword is false when absent, and isMobileVerified is a nullable
 * number like the profile's verified flags.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class VerifyOTPResponse(
    @SerializedName("userId")
    var userId: BigInteger? = null,
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("havePassword")
    var havePassword: Boolean = false,
    @SerializedName("isMobileVerified")
    var isMobileVerified: Int? = null,
)

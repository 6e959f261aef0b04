/*
 * Reply to verifyForgetPasswordOTP; both values feed the ChangeForgetPasswordRequest that sets the
 * new password.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class ForgetPasswordVerifyOTPResponse(
    @SerializedName("userId")
    var userId: BigInteger? = null,
    @SerializedName("systemCode")
    var systemCode: String? = null,
)

package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

/**
 * Times are in seconds.
 */
data class ForgetPasswordResponse(
    @SerializedName("otpExpireTime")
    var otpExpireTime: Int? = null,
    @SerializedName("attemptLeft")
    var attemptLeft: Int? = null,
    @SerializedName("otpResendTime")
    var otpResendTime: Long? = null,
    @SerializedName("userId")
    var userId: BigInteger? = null,
    @SerializedName("userName")
    var userName: String? = null,
)

package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

/**
 * tempOtp is the code that verifies the new user right after registration.
 */
data class RegisterUserResponse(
    @SerializedName("userId")
    var userId: BigInteger? = null,
    @SerializedName("tempOtp")
    var tempOtp: String? = null,
)

/*
 * Reply data of changePassword; userId is a BigInteger, unbounded in size.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class ChangeForgetPasswordResponse(
    @SerializedName("userId")
    var userId: BigInteger? = null,
)

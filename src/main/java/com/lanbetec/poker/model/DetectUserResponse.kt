package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

/**
 * email and mobile come labelled and masked, e.g. "Mobile: 98******10".
 */
data class DetectUserResponse(
    @SerializedName("userId")
    var userId: BigInteger? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
)

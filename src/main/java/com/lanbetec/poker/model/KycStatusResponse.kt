/*
 * Reply data of getKycStatus; each of the three flags falls back to false when the reply omits it.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class KycStatusResponse(
    @SerializedName("isPanVerified")
    var isPanVerified: Boolean = false,
    @SerializedName("isKycVerified")
    var isKycVerified: Boolean = false,
    @SerializedName("isSelfieVerified")
    var isSelfieVerified: Boolean = false,
)

/*
 * Body of verifyOTP. userId goes as a string, though replies carry it as a BigInteger. networkId
 * goes as a JSON number, and Gson leaves out any field still null.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class VerifyOTPRequest(
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("clientName")
    var clientName: String? = null,
    @SerializedName("networkId")
    var networkId: Int? = null,
)

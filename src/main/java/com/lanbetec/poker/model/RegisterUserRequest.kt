package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Registers a new user with the OTP sent to their mobile number. The view model sets the fields one by one.
 */
data class RegisterUserRequest(
    @SerializedName("url_1")
    var url_1: String? = null,
    @SerializedName("url_2")
    var url_2: String? = null,
    @SerializedName("utmParam")
    var utmParam: String? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("clientName")
    var clientName: String? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("signupCode")
    var signupCode: String? = null,
    @SerializedName("appFlyerId")
    var appFlyerId: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("referCode")
    var referCode: String? = null,
    @SerializedName("networkId")
    var networkId: Int? = null,
)

package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for a sign-in or sign-up OTP; user is the mobile number. The view model sets the fields one by one.
 */
data class SignUpSignInRequest(
    @SerializedName("user")
    var user: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("resend")
    var resend: Boolean? = null,
    @SerializedName("signupCode")
    var signupCode: String? = null,
    @SerializedName("networkId")
    var networkId: Int? = null,
    @SerializedName("appCode")
    var appCode: String? = null,
    @SerializedName("reqFrom")
    var reqFrom: String? = null,
)

package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * The profile reply. The verified flags are 1 when verified; preferredNumber is "1" for the mobile
 * number and "2" for the alternate one.
 */
data class UserInfoModel(
    @SerializedName("userInfo")
    var userInfo: UserInfo? = null,
) {
    data class UserInfo(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("mobile")
        var mobile: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("isEmailVerified")
        var isEmailVerified: Int? = null,
        @SerializedName("isMobileVerified")
        var isMobileVerified: Int? = null,
        @SerializedName("isAltMobileVerified")
        var isAltMobileVerified: Int? = null,
        @SerializedName("preferredNumber")
        var preferredNumber: String? = null,
    )
}

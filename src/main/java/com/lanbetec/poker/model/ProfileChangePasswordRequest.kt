/*
 * Body of changePasswordProfile, carrying the current and the new password as strings.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class ProfileChangePasswordRequest(
    @SerializedName("oldPassword")
    var oldPassword: String? = null,
    @SerializedName("newPassword")
    var newPassword: String? = null,
)

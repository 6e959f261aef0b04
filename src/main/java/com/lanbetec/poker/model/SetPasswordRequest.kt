/*
 * Body of setPassword, which sends no old password, unlike changePasswordProfile.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class SetPasswordRequest(
    @SerializedName("password")
    var password: String? = null,
)

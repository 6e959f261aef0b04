/*
 * Body of isTokenExpired's raw Response; isExpired defaults to false when missing.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class TokenExpireModel(
    @SerializedName("isExpired")
    var isExpired: Boolean = false,
)

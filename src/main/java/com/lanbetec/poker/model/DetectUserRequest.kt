package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * The mobile number or user name typed on the forgotten-password screen.
 */
data class DetectUserRequest(
    @SerializedName("user")
    var user: String? = null,
)

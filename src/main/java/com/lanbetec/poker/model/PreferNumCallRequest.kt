package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * preferredNumber is "1" for the mobile number and "2" for the alternate one.
 */
data class PreferNumCallRequest(
    @SerializedName("preferredNumber")
    var preferredNumber: String? = null,
)

/*
 * Reply data of updatePreNumCall: one preferredNumber string, null when absent.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class PreferNumCallResponse(
    @SerializedName("preferredNumber")
    var preferredNumber: String? = null,
)

/*
 * Reply data of getSelfieDetails: one status string, null when absent.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class SelfieDetailsResponse(
    @SerializedName("status")
    var status: String? = null,
)

package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Data the app loads at start.
 */
data class DataModel(
    @SerializedName("supportNumber")
    var supportNumber: String? = null,
)

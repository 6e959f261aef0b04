package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * text is the page's HTML body.
 */
data class PageDescriptionDataModel(
    @SerializedName("text")
    var text: String? = null,
)

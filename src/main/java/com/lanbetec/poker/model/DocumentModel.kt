package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * One KYC document type the user may upload.
 */
data class DocumentModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
)

/*
 * Reply data of getsKYCDetails: document type, number and status, each a string that is null when
 * absent.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class KycDetailsResponse(
    @SerializedName("documentType")
    var documentType: String? = null,
    @SerializedName("documentNumber")
    var documentNumber: String? = null,
    @SerializedName("status")
    var status: String? = null,
)

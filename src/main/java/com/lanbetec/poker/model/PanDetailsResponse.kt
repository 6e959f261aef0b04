/*
 * Reply data of getPanDetails: the PAN number, the name and a status string.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class PanDetailsResponse(
    @SerializedName("panNumber")
    var panNumber: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("status")
    var status: String? = null,
)

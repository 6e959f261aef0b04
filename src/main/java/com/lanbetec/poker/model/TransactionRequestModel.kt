package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * Starts an add-cash transaction for an amount, with an optional bonus code.
 */
data class TransactionRequestModel(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("bonusCode")
    var bonusCode: String? = null,
)

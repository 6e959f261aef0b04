package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * What PaymentStatusActivity shows; txnDate is UTC, as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
 */
data class PaymentStatusModel(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("txnDate")
    var txnDate: String? = null,
    @SerializedName("txnRefNumber")
    var txnRefNumber: String? = null,
    @SerializedName("currentBalance")
    var currentBalance: String? = null,
)

/*
 * Reply data of doTransactionRequest, holding one orderId string.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class PaymentDataModel(
    @SerializedName("orderId")
    var orderId: String? = null,
)

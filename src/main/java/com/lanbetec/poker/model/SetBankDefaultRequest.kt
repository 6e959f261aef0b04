package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

/**
 * bankId is the id of a BankListResponse row.
 */
data class SetBankDefaultRequest(
    @SerializedName("bankId")
    var bankId: String? = null,
)

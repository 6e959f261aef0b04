/*
 * One row of getAddedBankList's list; the id is a string, and isDefault falls back to false when
 * the field is absent.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class BankListResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("accountNumber")
    var accountNumber: String? = null,
    @SerializedName("ifsc")
    var ifsc: String? = null,
    @SerializedName("bankName")
    var bankName: String? = null,
    @SerializedName("isDefault")
    var isDefault: Boolean = false,
)

/*
 * Reply data of verifyIfscCode, giving the bank and branch for the looked-up code.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class IfscDetailsResponse(
    @SerializedName("bankName")
    var bankName: String? = null,
    @SerializedName("branchName")
    var branchName: String? = null,
)

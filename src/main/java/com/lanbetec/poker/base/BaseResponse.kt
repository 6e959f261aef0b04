/*
 * Gson maps each server reply into this envelope, with the payload's type set by T.
 */
package com.lanbetec.poker.base

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(

    @SerializedName("code")
    var code: Int? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: T

) {
}

/*
 * Reply data of checkAppVersion; updateRequired stays false when the reply leaves it out.
 */
package com.lanbetec.poker.model

import com.google.gson.annotations.SerializedName

data class AppUpdateModel(
    @SerializedName("latestVersion")
    var latestVersion: String? = null,
    @SerializedName("updateRequired")
    var updateRequired: Boolean = false,
)

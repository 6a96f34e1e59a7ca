/*
 * Holds one app update record for Gson, each nullable property bound to its JSON key by the
 * aliased SerializedName annotation.
 */
package com.zalvario.module.core.data.model.appupdate

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AppUpdateDetails(
    @c_2("_id")
    val id: String?,
    @c_2("osType")
    val osType: String?,
    @c_2("appType")
    val appType: String?,
    @c_2("version")
    val version: String?,
    @c_2("deploymentType")
    val deploymentType: String?
)

/*
 * Wraps an app update reply: status fields and a list of AppUpdateDetails that stays null when
 * data is absent.
 */
package com.zalvario.module.core.data.model.appupdate

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AppUpdateResponse(
    @c_2("status_code")
    val statusCode: Int?,
    @c_2("status")
    val status: Boolean?,
    @c_2("message")
    val message: String?,
    @c_2("data")
    val data: ArrayList<AppUpdateDetails>?
)

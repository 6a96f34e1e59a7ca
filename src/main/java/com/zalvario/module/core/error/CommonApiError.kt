/*
 * Gson maps the JSON keys status_code, status, message and data onto these fields, and data holds
 * nested lists of strings.
 */
package com.zalvario.module.core.error

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CommonApiError(
    @c_2("status_code")
    val statusCode: Int?,
    @c_2("status")
    val status: Boolean?,
    @c_2("message")
    val message: String?,
    @c_2("data")
    val data: List<List<String>>
)

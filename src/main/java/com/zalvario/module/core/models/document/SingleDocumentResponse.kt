/*
 * Gson-mapped response envelope holding a status code, success flag, message and one document
 * detail; @Keep preserves names for reflection, and absent keys stay null.
 */
package com.zalvario.module.core.models.document

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SingleDocumentResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val data: SingleDocumentDetail?
)

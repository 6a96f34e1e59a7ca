/*
 * Gson envelope holding status_code, a status flag, a message and a ProgramList payload, with
 * every field nullable in case the JSON omits it.
 */
package com.zalvario.module.core.data.model.programList

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProgramListResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: ProgramList?,
)

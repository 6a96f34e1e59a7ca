/*
 * The response wrapper, with a status code, a status flag, an optional message and nullable data,
 * so callers must check data before reading it.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowAnswerModel(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: ShowStudentAnswerModel?
)

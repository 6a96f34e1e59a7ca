/*
 * Wraps a single MyCourseListResponse object under the data key, beside a status code, status flag
 * and message, all nullable.
 */
package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MyCourseListResponseModel(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: MyCourseListResponse?
)

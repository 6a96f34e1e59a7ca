/*
 * Same nullable status envelope and course list as CourseListResponse, except that here the list
 * property keeps the name data.
 */
package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CourseListResponseModel(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: ArrayList<CourseItem>?
)

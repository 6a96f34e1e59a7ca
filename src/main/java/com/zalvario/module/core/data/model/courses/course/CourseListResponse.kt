/*
 * Wraps a Gson-parsed course list in a status code, status flag and message; every field is
 * nullable, so any absent key comes back as null.
 */
package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The list property is named courseList, but it still reads the JSON key data.
 */
@Keep
data class CourseListResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val courseList: ArrayList<CourseItem>?
)

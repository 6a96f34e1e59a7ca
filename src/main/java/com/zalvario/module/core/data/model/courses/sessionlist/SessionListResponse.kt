package com.zalvario.module.core.data.model.courses.sessionlist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * tabData is not read from JSON: the response mapper fills it with (count, label) pairs.
 */
@Keep
data class SessionListResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val courseList: ArrayList<CourseItem?>?,
    @Transient var tabData: List<Pair<Int, String?>>? = null
)

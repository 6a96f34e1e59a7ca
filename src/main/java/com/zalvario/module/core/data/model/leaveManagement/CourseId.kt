/*
 * Gson-mapped course reference: "_id" fills id and "course_name" fills courseName.
 */
package com.zalvario.module.core.data.model.leaveManagement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CourseId(
    @c_2("_id") val id: String,
    @c_2("course_name") val courseName: String
)

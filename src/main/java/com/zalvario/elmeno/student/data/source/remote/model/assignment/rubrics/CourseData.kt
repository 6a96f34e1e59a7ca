/*
 * Carries a course's id and name, read from the JSON keys _id and course_name.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CourseData(
    @c_2("_id")
    var id: String?,
    @c_2("course_name")
    val courseName: String
)

/*
 * One entry of that array, with JSON "_id" and "_course_id" mapped to id and courseId.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The fields are var, so they can change after parsing.
 */
@Keep
data class AssignmentCourseList(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("_course_id")
    var courseId: String? = null,
    @SerializedName("courseName")
    var courseName: String? = null,
)

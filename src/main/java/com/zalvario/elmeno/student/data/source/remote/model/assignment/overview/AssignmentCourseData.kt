/*
 * Holds the JSON "assignments" array as a non-null list that starts empty.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentCourseData(
    @SerializedName("assignments")
    val assignmentsCourseList: ArrayList<AssignmentCourseList> = ArrayList()
)

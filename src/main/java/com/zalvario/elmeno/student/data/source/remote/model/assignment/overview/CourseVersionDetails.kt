/*
 * Describes one course version; versionedCourseIds defaults to an empty list and every other field
 * to null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class CourseVersionDetails(
    val versionNo: Int? = null,
    val courseName: String? = null,
    val versioned: Boolean? = null,
    val versionName: String? = null,
    val versionedFrom: String? = null,
    val versionedCourseIds: ArrayList<String>? = arrayListOf()

)

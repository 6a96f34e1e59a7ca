/*
 * Describes a due point as a course or session, a date-and-time string, a Duration and a type
 * string.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Due(
    val courseOrSession: CourseOrSession,
    val dateAndTime: String,
    val duration: Duration,
    val type: String
)

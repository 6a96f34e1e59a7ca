/*
 * Describes a start: its course or session, a date-and-time string, a duration and a type string.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Start(
    val courseOrSession: CourseOrSession,
    val dateAndTime: String,
    val duration: Duration,
    val type: String
)

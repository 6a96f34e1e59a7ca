/*
 * Has the same fields as Due, describing an end point instead of a due point.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class End(
    val courseOrSession: CourseOrSession,
    val dateAndTime: String,
    val duration: Duration,
    val type: String
)

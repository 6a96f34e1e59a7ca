/*
 * Holds two required strings, after and type, read from the response.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class CourseOrSession(
    val after: String,
    val type: String
)

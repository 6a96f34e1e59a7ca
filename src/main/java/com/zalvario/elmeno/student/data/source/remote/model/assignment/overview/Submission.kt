/*
 * Submission window dates, kept as unparsed strings, plus counts of total and submitted students;
 * absent keys stay null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class Submission(
    val startDate: String? = null,
    val dueDate: String? = null,
    val endDate: String? = null,
    val totalStudents: Int? = null,
    val submitted: Int? = null
)

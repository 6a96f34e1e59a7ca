/*
 * Groups the optional due, start and end dates of a special due.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class SpecialDue(
    val dueDate: DueDate? = null,
    val endDate: DueDate? = null,
    val startDate: DueDate? = null
)

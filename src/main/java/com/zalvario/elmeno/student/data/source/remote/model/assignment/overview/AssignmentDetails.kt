/*
 * Pairs an assignment list with a checked flag, defaulting to an empty list and false.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class AssignmentDetails(
    val assignment: List<Assignment>? = emptyList(),
    val isChecked: Boolean? = false,
)

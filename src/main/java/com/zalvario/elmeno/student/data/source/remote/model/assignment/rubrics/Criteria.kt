/*
 * Groups a named rubric criterion with its list of outcome entries.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep

@Keep
data class Criteria(
    val name: String,
    val outcome: List<Outcome>
)

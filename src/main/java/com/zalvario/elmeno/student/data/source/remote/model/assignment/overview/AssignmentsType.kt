/*
 * Splits assignments into three nullable lists, and only the summative list has a typed element.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class AssignmentsType(
    val formativeGraded: List<Any?>? = null,
    val formativeUngraded: List<Any?>? = null,
    val summative: List<Summative?>? = null

)

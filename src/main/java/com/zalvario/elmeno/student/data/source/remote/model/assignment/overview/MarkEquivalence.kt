/*
 * Pairs a student mark with an equivalence mark and a checked flag, all nullable.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class MarkEquivalence(
    val equivalenceMark: Double? = 0.0,
    val isChecked: Boolean? = false,
    val studentMark: Float? = 0.0F,
)

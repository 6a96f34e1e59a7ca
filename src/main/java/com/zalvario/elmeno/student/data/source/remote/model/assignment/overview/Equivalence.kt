/*
 * Pairs a Double equivalence mark with an isActive flag.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class Equivalence (
    val equivalenceMark: Double? = 0.0,
    val isActive: Boolean? = false
)

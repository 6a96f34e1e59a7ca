/*
 * Holds a points setting as an active flag and an integer scale.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Points(
    val isActive: Boolean,
    val scalePoints: Int
)

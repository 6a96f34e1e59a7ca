/*
 * Carries an integer from/to range, and the order of the bounds is not checked.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Percentage(
    val from: Int,
    val to: Int
)

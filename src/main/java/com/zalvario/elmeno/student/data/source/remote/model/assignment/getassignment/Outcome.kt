/*
 * Holds an outcome's performance ratings as one untyped list.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Outcome(
    val performanceRatings: List<Any>
)

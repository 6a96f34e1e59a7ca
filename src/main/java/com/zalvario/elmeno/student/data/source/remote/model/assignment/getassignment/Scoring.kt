/*
 * Holds scoring data as performance ratings and scores, both untyped lists.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Scoring(
    val performanceRatings: List<Any>,
    val scores: List<Any>
)

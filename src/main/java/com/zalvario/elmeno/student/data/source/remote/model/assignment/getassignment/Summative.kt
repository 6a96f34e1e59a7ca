/*
 * Bundles a summative assessment's collusion check, plagiarism check, outcome and scoring, none
 * nullable.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Summative(
    val collusionCheck: CollusionCheck,
    val plagiarismCheck: PlagiarismCheck,
    val outcome: Outcome,
    val scoring: Scoring
)

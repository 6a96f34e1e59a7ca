/*
 * Gson model grouping the collusion check, plagiarism check, outcome and scoring objects.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Formative(
    val collusionCheck: CollusionCheck,
    val plagiarismCheck: PlagiarismCheck,
    val outcome: Outcome,
    val scoring: Scoring,
)

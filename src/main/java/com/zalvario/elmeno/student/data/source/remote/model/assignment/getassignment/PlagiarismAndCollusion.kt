/*
 * Pairs the formative and summative settings for plagiarism and collusion.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class PlagiarismAndCollusion(
    val formative: Formative,
    val summative: Summative
)

/*
 * Groups evaluation settings: an optional rubric reference, a type, plagiarism and anonymity
 * flags, the evaluators, and formative and summative parts.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

/**
 * rubricsId is the only nullable field here, and it defaults to null when built from Kotlin code.
 */
@Keep
data class Evaluation(
    val rubricsId: RubricsId? = null,
    val type: String,
    val checkPlagiarism: Boolean,
    val evaluationBy: List<String>,
    val evaluators: List<Evaluator>,
    val setAnonymousStaff: Boolean,
    val setAnonymousStudent: Boolean,
    val formative: Formative,
    val summative: Summative
)

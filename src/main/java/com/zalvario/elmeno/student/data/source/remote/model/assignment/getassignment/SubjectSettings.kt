/*
 * Groups a subject's evaluation, general and plagiarism-and-collusion settings; all three are
 * non-null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class SubjectSettings(
    val evaluation: Evaluation,
    val general: General,
    val plagiarismAndCollusion: PlagiarismAndCollusion
)

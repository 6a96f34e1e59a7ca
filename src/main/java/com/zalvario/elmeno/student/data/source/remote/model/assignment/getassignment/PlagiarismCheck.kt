/*
 * Wraps plagiarism levels in a list with no declared element type.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class PlagiarismCheck(
    val plagiarismLevels: List<Any>
)

/*
 * Gson model holding the list of grading methods together with an isActive flag.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class LetterGrade(
    val gradingMethod: List<GradingMethod>,
    val isActive: Boolean
)

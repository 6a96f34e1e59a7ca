/*
 * Gson model pairing the letter-grade settings with the points settings.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class GradingSystem(
    val letterGrade: LetterGrade,
    val points: Points
)

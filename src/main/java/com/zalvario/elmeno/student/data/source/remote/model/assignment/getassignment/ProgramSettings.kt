/*
 * Groups a program's gamification and grading settings under its program id string.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class ProgramSettings(
    val gamification: Gamification,
    val gradingSystem: GradingSystem,
    val programId: String
)

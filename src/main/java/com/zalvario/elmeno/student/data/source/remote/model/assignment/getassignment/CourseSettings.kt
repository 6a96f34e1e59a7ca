/*
 * Groups evaluation, general, and plagiarism-and-collusion settings; AssignmentSettings holds one
 * of these as courseSettings.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class CourseSettings(
    val evaluation: Evaluation,
    val general: General,
    val plagiarismAndCollusion: PlagiarismAndCollusion
)

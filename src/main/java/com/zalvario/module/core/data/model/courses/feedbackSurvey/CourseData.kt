/*
 * Carries a course code and name as two required string properties.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey

import androidx.annotation.Keep

@Keep
data class CourseData(
    val courseCode: String,
    val courseName: String
)

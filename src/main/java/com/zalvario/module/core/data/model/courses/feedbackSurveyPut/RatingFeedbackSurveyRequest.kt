/*
 * Holds one rating submission: the calendar, program, user, course and session ids, the year,
 * level, term, rotation count, the overall rating, per-SLO ratings and free-text feedback.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurveyPut

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedBackSlo

@Keep
data class RatingFeedbackSurveyRequest(
    val institutionCalendarId: String?,
    val programId : String?,
    val userId: String?,
    val courseId: String?,
    val sessionId: String?,
    val yearNo: String?,
    val levelNo: String?,
    val term: String?,
    val rotationCount: Int?,
    val ratingValue: Int?,
    val slos: List<RatingFeedBackSlo>?,
    val feedBack: String?
)

/*
 * Groups ids, term data, a rating and SessionPutData entries into one request.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurveyPut

import androidx.annotation.Keep

/**
 * No property has a default, so each argument must be passed, even when it is null.
 */
@Keep
data class FeedbackSurveyRequestModel(
    val institutionCalendarId: String?,
    val programId: String?,
    val userId: String?,
    val courseId: String?,
    val sessionId: String?,
    val yearNo: String?,
    val levelNo: String?,
    val term: String?,
    val rotationCount: Int?,
    val ratingValue: Int?,
    val sessions: ArrayList<SessionPutData>?,
)

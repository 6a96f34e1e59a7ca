/*
 * Groups one session's per-SLO ratings with its free-text feedback, and every field may be null.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurveyPut

import androidx.annotation.Keep

@Keep
data class SessionPutData(
  val sessionId: String?,
  val slos : ArrayList<SloPut>?,
  val feedBack: String?
)

package com.zalvario.module.core.events

import androidx.annotation.Keep

/**
 * Posted when a session notification arrives, naming the session to refresh.
 */
@Keep
data class UpdateLectureOnNotificationEvent(
    val sessionId: String?
)

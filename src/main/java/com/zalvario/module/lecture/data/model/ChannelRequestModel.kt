/*
 * Groups the nullable calendar, type, user, course, rotation and term values for a channel
 * request; rotationCount is the only numeric field.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep

@Keep
data class ChannelRequestModel(
    val institutionCalendarId: String?,
    val type: String?,
    val userId: String?,
    val courseId: String?,
    val rotationCount: Int?,
    val term: String?
)

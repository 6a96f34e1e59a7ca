/*
 * Describes one notification as Gson reads it from the server's JSON. Each c_2 tag is Gson's
 * SerializedName under an alias and ties a property to its JSON key. Several keys differ from the
 * property names, such as read for isRead, _id for notificationId and _user_id for userId. Every
 * property is nullable.
 */
package com.zalvario.elmeno.student.data.source.remote.model.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops code shrinking from removing or renaming the class. This matters most for isSelected
 * and quizType: they have no c_2 tag, so Gson matches them by their own field names. Only type,
 * isSelected and quizType are var and can change after parsing.
 */
@Keep
data class NotificationItem(
    @c_2("isDeleted")
    val isDeleted: Boolean?,
    @c_2("isActive")
    val isActive: Boolean?,
    @c_2("read")
    val isRead: Boolean?,
    @c_2("_id")
    val notificationId: String?,
    @c_2("timeAgo")
    val timeAgo: String?,
    @c_2("notificationType")
    val notificationType: String?,
    @c_2("session")
    val session: NotificationSessionItem?,
    @c_2("notification_priority")
    val notificationPriority: String?,
    @c_2("_user_id")
    val userId: String?,
    @c_2("notification_to")
    val notificationTo: String?,
    @c_2("timeToLive")
    val timeToLive: Int?,
    @c_2("title")
    val title: String?,
    @c_2("description")
    val description: String?,
    @c_2("data")
    val data: String?,
    @c_2("status")
    val status: String?,
    @c_2("createdAt")
    val createdAt: String?,
    @c_2("updatedAt")
    val updatedAt: String?,
    @c_2("sessionType")
    val sessionType: String? = null,
    @c_2("courseId")
    val courseId: String? = null,
    @c_2("sessionId") val sessionId: String? = null,
    @c_2("institutionCalendarId") val institutionCalendarId: String? = null,
    @c_2("programId") val programId: String? = null,
    @c_2("yearNo") val yearNo: String? = null,
    @c_2("scheduleId") val scheduleId: String? = null,
    @c_2("levelNo") val levelNo: String? = null,
    @c_2("type") var type: String? = null,
    @c_2("mergeStatus") val mergeStatus: Boolean? = null,
    @c_2("rotation") val rotation: String?,
    @c_2("term") val term: String?,
    @c_2("rotation_count") val rotationCount: Int?,
    @c_2("activityId") val activityId: String?,
    @c_2("discussionId") val discussionId: String?,
    var isSelected: Boolean? = false,
    var quizType: String?,
    @c_2("isNewActivity")
    val isNewActivity: Boolean? = false,
    @c_2("assignmentId")
    val assignmentId: String?
)

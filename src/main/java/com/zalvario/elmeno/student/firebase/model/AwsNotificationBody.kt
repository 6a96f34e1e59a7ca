/*
 * Holds a notification payload read from JSON by Gson, which matches each property to the key
 * named in its c_2 annotation rather than to its Kotlin name. For example, "_id" fills
 * sessionIdOnActivityStart and "mergeType" fills sessionType. "CourseId" and "courseId" differ
 * only by case, so they fill two separate properties, courseID and courseId.
 */
package com.zalvario.elmeno.student.firebase.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops code shrinking from removing or renaming these members, so Gson's reflection can
 * still find the annotated fields at run time.
 */
@Keep
data class AwsNotificationBody(
    @c_2("Title") val title: String?,
    @c_2("Body") val body: String?,
    @c_2("Room") val room: Any?,
    @c_2("Session") val session: String?,
    @c_2("ScheduleId") val scheduleId: String?,
    @c_2("CourseId") val courseID: String?,
    @c_2("_id") val sessionIdOnActivityStart: String?,
    @c_2("activityId") val activityId: String?,
    @c_2("ClickAction") val clickAction: String?,
    @c_2("StaffStartWithExam") val staffStartWithExam: String?,
    @c_2("yearNo") val yearNo: String?,
    @c_2("levelNo") val levelNo: String?,
    @c_2("programId") val programId: String?,
    @c_2("institutionCalendarId") val institutionCalendarId: String?,
    @c_2("mergeStatus") val mergeStatus: Boolean?,
    @c_2("mergeType") val sessionType: String?,
    @c_2("rotation") val rotation: String?,
    @c_2("term") val term: String?,
    @c_2("rotation_count") var rotationCount: Int?,
    @c_2("announcementId") var announcementId: String?,
    @c_2("courseName") val courseName: String? = "",
    @c_2("courseCode") val courseCode: String? = "",
    @c_2("programName") val programName: String? = "",

    @c_2("discussionId") val discussionId: String? = "",
    @c_2("startDate") val startDate: String? = "",
    @c_2("endDate") val endDate: String? = "",

    @c_2("assignmentId") val assignmentId: String? = "",
    @c_2("dueDate") val dueDate: String? = "",
    @c_2("courseId") val courseId: String? = "",
    @c_2("isNewActivity") val isNewActivity: Boolean? = false,
    @c_2("correctionType") val correctionType: String
)

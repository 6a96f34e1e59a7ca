/*
 * Groups nullable identifiers, flags and text values in one data class, which supplies value
 * equality, copy and component functions; most properties are var, so holders can change them
 * after construction.
 */
package com.zalvario.module.lecture.ui.lecturedetail.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and its members. The first twelve
 * parameters have no defaults and must always be passed, even as null, while the rest fall back to
 * null, empty text, false or "manual".
 */
@Keep
data class SessionBundle(
    var sessionId: String?,
    var courseId: String?,
    var instCalendarId: String?,
    var programId: String?,
    var yearNo: String?,
    var scheduleId: String?,
    var levelNo: String?,
    var type: String?,
    var mergeStatus: Boolean?,
    var rotation: String?,
    var term: String?,
    var rotationCount: Int?,
    var activityId: String? = null,
    var shouldNavigateActivity: Boolean = false,
    var clickAction: String? = null,
    var announcementId: String? = null,
    val courseName: String? = "",
    val courseCode: String? = "",
    val programName: String? = "",
    val discussionId: String? = "",
    val title: String? = "",
    val description: String? = "",
    var sessionStatus: String? = null,
    var quizType: String? = "",
    var startDate: String? = null,
    var endDate: String? = null,
    var dueDate: String? = null,
    var assignmentId: String? = null,
    var isNewActivity: Boolean? = null,
    var correctionType: String? = "manual"
)

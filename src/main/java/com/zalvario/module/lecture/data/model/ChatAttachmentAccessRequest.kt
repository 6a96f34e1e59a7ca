/*
 * Gson model for a chat-attachment access request, identifying the course, program, calendar,
 * group, year, level, term and rotation, plus the activity and document concerned.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every value, including year, level and rotation count, is a nullable String, so callers must
 * turn numbers into text; Gson by default leaves null fields out when serializing.
 */
@Keep
data class ChatAttachmentAccessRequest(
    @field:c_2("type") val type: String?,
    @field:c_2("_course_id") val courseId: String?,
    @field:c_2("groupNames") val groupNames: String?,
    @field:c_2("year_no") val yearNo: String?,
    @field:c_2("level_no") val levelNo: String?,
    @field:c_2("term") val term: String?,
    @field:c_2("rotation") val rotation: String?,
    @field:c_2("rotation_count") val rotationCount: String?,
    @field:c_2("_program_id") val programId: String?,
    @field:c_2("_institution_calendar_id") val institutionCalendarId: String?,
    @field:c_2("activityId") val activityId: String?,
    @field:c_2("documentId") val documentId: String?,
)

/*
 * Holds one session entry from the mention session list as Gson parses it. Each property maps to a
 * JSON key through the aliased serialized-name annotation, and all are nullable, so absent keys
 * come through as null. mergeWith and groupNames are mutable, so callers can fill them after
 * parsing.
 */
package com.zalvario.module.lecture.ui.chat.mention.data

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class MentionSession(
    @c_2("_session_id") val sessionId: String?,
    @c_2("delivery_no") val deliveryNo: Int?,
    @c_2("delivery_symbol") val deliverySymbol: String?,
    @c_2("session_type") val sessionType: String?,
    @c_2("session_topic") val sessionTopic: String?,
    @c_2("scheduleId") val scheduleId: String?,
    @c_2("merge_status") val mergeStatus: Boolean?,
    @c_2("merge_with") var mergeWith: ArrayList<MergeSessionData>? = null,
    @c_2("s_no") val sNo: Int?,
    @c_2("documentCount") val documentCount: Int?,
    @c_2("activityCount") val activityCount: Int?,
    @c_2("year") val year: String?,
    @c_2("feedback") val feedback: String?,
    @c_2("program_name") val programName: String?,
    @c_2("level") val level: String?,
    @c_2("schedules") val schedules: ArrayList<ScheduleItem>?,
    @c_2("groupNames") var groupNames: ArrayList<String>? = null
)

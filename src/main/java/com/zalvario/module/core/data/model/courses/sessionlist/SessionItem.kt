package com.zalvario.module.core.data.model.courses.sessionlist

import androidx.annotation.Keep
import app.data.model.SessionType
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * One session of a course with its schedules. scheduleType is not read from JSON; the response
 * mapper sets it for support and event sessions.
 */
@Keep
data class SessionItem(
    @c_2("_session_id") val sessionId: String? = null,
    @c_2("delivery_symbol") val deliverySymbol: String? = null,
    @c_2("delivery_no") val deliveryNo: Int? = null,
    @c_2("session_topic") val sessionTopic: String? = null,
    @c_2("session_type") val sessionType: String? = null,
    @c_2("program_name") val programName: String? = null,
    @c_2("year") val year: String? = null,
    @c_2("level") val level: String? = null,
    @c_2("lateLabel") val lateLabel: String? = null,
    @c_2("warningData") val warningData: String? = null,
    @c_2("restrictCourseAccess") val isCourseRestriction: Boolean? = null,
    @c_2("schedules") val schedules: ArrayList<ScheduleItem>? = null,
    @Transient var scheduleType: SessionType? = null
)

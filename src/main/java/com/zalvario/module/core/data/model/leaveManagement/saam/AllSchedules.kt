/*
 * Holds one schedule entry read from JSON, with its calendar id, program, course, term, level,
 * status and start time all kept as strings.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every parameter has a default, so Gson can build it through a no-argument constructor and any
 * absent key keeps its default.
 */
@Keep
data class AllSchedules (
    @c_2("_institution_calendar_id")
    val institutionCalendarId: String? = null,
    val students: Students? = Students(),
    val status: String? = null,
    val scheduleStartDateAndTime:String? = null,
    val programId: String? = null,
    val courseId: String? = null,
    val term: String? = null,
    val levelNo: String? = null,
    val session: SessionData? = SessionData()
)

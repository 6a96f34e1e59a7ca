/*
 * Holds the result of marking attendance: warning and present counts, session progress as
 * completed out of total, and remote meeting details, both as flat join_url, meetingId and
 * passCode fields and as nested ZoomDetail and TeamsDetail objects.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep

import com.zalvario.module.core.data.model.courses.schedulelist.TeamsDetail
import com.zalvario.module.core.data.model.courses.schedulelist.ZoomDetail

import com.google.gson.annotations.SerializedName as c_2

/**
 * The first seven fields have no defaults and must be passed when built in code, while the last
 * three may be left out.
 */
@Keep
data class MarkAttendanceData(
    @c_2("warningCount")
    val warningCount: Int?,
    @c_2("presentCount")
    val presentCount: Int?,
    @c_2("totalSessions")
    val totalSessions: Int?,
    @c_2("completedSessions")
    val completedSessions: Int?,
    @c_2("join_url")
    val join_url: String?,
    @c_2("meetingId")
    val meetingId: String?,
    @c_2("passCode")
    val passCode: String?,

    @c_2("zoomDetail")
    val zoomDetail: ZoomDetail? = null,
    @c_2("teamsDetail")
    val teamsDetail: TeamsDetail? = null,
    @c_2("remotePlatform")
    val remotePlatform: String? = null
)

/*
 * Carries a meeting's status, id, start URL, recording flag and total duration, parsed from JSON.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class TeamsDetail(
    @c_2("meetingStatus")
    val meetingStatus: String? = null,

    @c_2("teamMeetingId")
    val teamMeetingId: String? = null,

    @c_2("teamsStartUrl")
    val teamsStartUrl: String? = null,

    @c_2("teamsRecord")
    val teamsRecord: Boolean? = null,

    @c_2("teamsTotalDuration")
    val teamsTotalDuration: String? = null
)

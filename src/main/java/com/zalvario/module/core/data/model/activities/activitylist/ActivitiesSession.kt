/*
 * Gson model for one activity session, keeping the session date and its start and end times as
 * raw, unparsed strings.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ActivitiesSession(
    @c_2("_id")
    val id: String,
    @c_2("session_date")
    val sessionDate: String,
    @c_2("start_time")
    val startTime: String,
    @c_2("end_time")
    val endTime: String
)

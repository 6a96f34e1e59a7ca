/*
 * Bundles a schedule item, activity item, notification count and event name from one JSON payload.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SessionSocketResponse(
    @c_2("sessions")
    val sessions: ScheduleItem?,
    @c_2("notificationCount")
    val notificationCount: String?,
    @c_2("activity")
    val activities: ActivityListItem?,
    val eventName: String?
)

package com.zalvario.module.core.data.model.dashboard

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * The dashboard's schedules for the day; null when the key is absent.
 */
@Keep
data class DashboardData(
    @c_2("sessions") val sessions: ArrayList<ScheduleItem>?
)

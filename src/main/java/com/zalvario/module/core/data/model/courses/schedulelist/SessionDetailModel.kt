package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Server times as text; stop_time keeps its JSON spelling as the property name. attendanceMode
 * tells whether attendance is being taken for the session right now.
 */
@Keep
data class SessionDetailModel(
    @c_2("start_time") val startTime: String? = null,
    @c_2("stop_time") val stop_time: String? = null,
    @c_2("attendanceMode") val attendanceMode: String? = null
)

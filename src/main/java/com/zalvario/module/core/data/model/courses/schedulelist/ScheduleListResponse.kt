package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so a missing key parses as null.
 */
@Keep
data class ScheduleListResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val data: ArrayList<SessionItem>?
)

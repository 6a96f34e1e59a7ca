package com.zalvario.module.core.data.model.institutionCalendar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * One academic year (institution calendar). endDate is server date text.
 */
@Keep
data class InstitutionCalendarList(
    @c_2("_id") val id: String?,
    @c_2("calendar_name") val calendarName: String?,
    @c_2("isActive") val isActive: Boolean?,
    @c_2("end_date") val endDate: String?
)

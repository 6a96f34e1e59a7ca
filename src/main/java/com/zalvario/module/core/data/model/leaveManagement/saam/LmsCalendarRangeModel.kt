/*
 * Gson reads one calendar range record into this class, and each absent key leaves its property
 * null.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * isDeleted and isActive have no SerializedName, so they bind to JSON keys with the same names.
 */
@Keep
data class LmsCalendarRangeModel(
    @c_2("_id")
    val id: String? = null,

    @c_2("calendar_name")
    val calendarName: String? = null,

    @c_2("start_date")
    val startDate: String? = null,

    @c_2("end_date")
    val endDate: String? = null,

    val isDeleted: Boolean? = null,
    val isActive: Boolean? = null
)

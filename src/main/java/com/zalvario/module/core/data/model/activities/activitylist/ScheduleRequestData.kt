/*
 * Carries a schedule's start and end date-time as nullable strings, mapped by Gson to JSON keys of
 * the same names.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScheduleRequestData(
    @SerializedName("startDateAndTime")
    var startDateAndTime: String?,
    @SerializedName("endDateAndTime")
    var endDateAndTime: String?
)

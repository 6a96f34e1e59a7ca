/*
 * Describes a date range whose start and end dates each carry a session.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

/**
 * Dates stay plain strings; no format is checked here.
 */
@Keep
data class DateAndTimeRange (
    val startDate    :String? = null,
    val endDate      :String? = null,
    val startSession :Session? = Session(),
    val endSession   :Session? = Session()
)

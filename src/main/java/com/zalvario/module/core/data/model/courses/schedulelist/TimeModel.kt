/*
 * Holds a clock time as hour and minute plus a format string, each of which may be null.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class TimeModel(
    @c_2("hour")
    val hour: Int?,
    @c_2("minute")
    val minute: Int?,
    @c_2("format")
    val format: String?
)

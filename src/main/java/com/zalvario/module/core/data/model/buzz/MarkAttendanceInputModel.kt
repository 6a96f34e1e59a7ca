/*
 * Attendance marking body: scheduleId is sent as _id, and mode, a var, may change after
 * construction.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MarkAttendanceInputModel(
    @c_2("_id")
    val scheduleId: String?,
    @c_2("_student_id")
    val studentId: String?,
    @c_2("modeBy")
    var mode: String?,
)

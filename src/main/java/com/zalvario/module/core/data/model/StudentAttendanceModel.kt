package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStudentsItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * One attendance round of a schedule (primary, buzzer, surprise quiz, retake, manual), with the
 * logged-in student's entry in students.
 */
@Keep
data class StudentAttendanceModel(
    @c_2("_id") val id: String?,
    @c_2("scheduleId") val scheduleId: String?,
    @c_2("studentIds") val studentIds: List<String>?,
    @c_2("modeBy") val modeBy: String?,
    @c_2("students") val students: ScheduleStudentsItem?,
    @c_2("status") val status: String?,
    @c_2("createdBy") val createdBy: String?,
    @c_2("createdAt") val createdAt: String?
)

/*
 * Describes one student warning tied to a course, with its dates, level, message and
 * acknowledgement state; id and endDate are read from the "_id" and "end_date" JSON keys.
 */
package com.zalvario.module.core.data.model.leaveManagement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * acknowledge is the only var, so it can be changed in place after parsing. Every field is
 * nullable, and only dashboardShown, warningMode and session default to non-null values when the
 * item is built in code.
 */
@Keep
data class StudentWarningItem(
    @c_2("_id") val id: String? = null,
    @c_2("end_date") val endDate: String? = null,
    var acknowledge: Boolean? = null,
    val acknowledgedData: String? = null,
    val acknowledgeToStudent: Boolean? = null,
    val colorCode: String? = null,
    val courseId: CourseId? = null,
    val isActiveCourse: Boolean? = null,
    val isShownFor: Boolean? = null,
    val level: String? = null,
    val markItMandatory: Boolean? = null,
    val message: String? = null,
    val percentage: Double? = null,
    val sendDate: String? = null,
    val startDate: String? = null,
    val term: String? = null,
    val warningId: String? = null,
    val warningName: String? = null,
    val year: String? = null,
    val institutionCalendarId: String? = null,
    val dashboardShown: Boolean? = false,
    val warningMode:String? = "",
    val session:String? =""
)

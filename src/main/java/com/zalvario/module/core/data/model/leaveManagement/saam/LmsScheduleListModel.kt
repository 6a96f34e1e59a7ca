/*
 * Holds one course's entry in a schedule list as parsed by Gson: course and version identifiers,
 * leave, permission and on-duty totals, absence percentages, warning details and nested schedule
 * lists. Keys with @SerializedName come from snake_case JSON, and the rest match their property
 * names.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LmsScheduleListModel(
    @SerializedName("_id")
    val id: String?=null,
    @SerializedName("course_name")
    val courseName: String?=null,
    @SerializedName("program_name")
    val programName: String?=null,
    @SerializedName("course_code")
    val courseCode: String?=null,
    val versionNo: Int?=null,
    val versioned: Boolean?=null,
    val versionName: String?=null,
    val versionedFrom: String?=null,
    val versionedCourseIds: ArrayList<String> = ArrayList(),
    val totalDays: Int?=null,
    val totalLeave: Int?=null,
    val upcomingLeave: Int?=null,
    val totalPermission: Int?=null,
    val totalOnDuty: Int?=null,
    val absentPercentage: Double?=null,
    val predictedAbsentPercentage: Double?=null,
    val allSchedules: ArrayList<AllSchedules>? = ArrayList(),
    val schedules: ArrayList<Schedules>? = ArrayList(),
    val warning: String?=null,
    val colorCode: String?=null,
    val isDenial: Boolean?=null
){
}

/*
 * Holds one schedule entry parsed from JSON by Gson, covering date, staff, subjects, session
 * details and merge data, with every property nullable so absent keys never fail parsing.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.staff.StaffNameModel
import com.google.gson.annotations.SerializedName

@Keep
data class Schedules(
    @SerializedName("schedule_date")
    val scheduleDate: String? = null,
    @SerializedName("staff_name")
    val staffName: ArrayList<StaffNameModel>? = arrayListOf(),
    val status: String? = null,
    val scheduleStartDateAndTime: String? = null,
    val scheduleEndDateAndTime: String? = null,
    val mergeStatus: Boolean? = null,
    val mergeWith: ArrayList<Any?>? = arrayListOf(),
    @SerializedName("subject_name")
    val subjectName: ArrayList<String>? = arrayListOf(),
    @SerializedName("session_type")
    val sessionType: String? = null,
    @SerializedName("session_topic")
    val sessionTopic: String? = null,
    @SerializedName("s_no")
    val sNo: Int? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("delivery_no")
    val deliveryNo: Int? = null,
    @SerializedName("delivery_symbol")
    val deliverySymbol: String? = null,
    val studentId: String? = null,
    val scheduleId: String? = null,
    val type: String? = null,
    val mergedSchedule: ArrayList<Any?>? = arrayListOf()
)

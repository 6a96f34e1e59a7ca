/*
 * Describes one student entry of a schedule as parsed by Gson: attendance details, a join link,
 * feedback and a restriction flag.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.staff

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * primaryStatus and buzzStatus have no SerializedName, so under Gson's default naming policy they
 * match keys spelled like the fields, and Keep stops shrinking from renaming them; status is the
 * only var.
 */
@Keep
data class ScheduleStudentsItem(
    @c_2("_id") val id: String?,
    @c_2("name") val name: StaffNameModel?,
    @c_2("user_id") val userId: String?,
    @c_2("status") var status: String?,
    @c_2("mode") val mode: String?,
    @c_2("time") val time: String?,
    @c_2("duration") val duration: String?,
    @c_2("percentage") val percentage: String?,
    @c_2("leave") val leave: String?,
    @c_2("join_url") val join_url: String?,
    @c_2("feedBack") val feedBack: StudentScheduleFeedbackItem?,
    val primaryStatus: String?,
    val buzzStatus: String?,
    @c_2("primaryTime") val primaryTime: String?,
    @c_2("reasonForLate") val reasonForLate: String?,
    @c_2("isRestricted") val isRestricted: Boolean?,
)

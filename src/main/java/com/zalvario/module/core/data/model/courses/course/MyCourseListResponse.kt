/*
 * Carries session and attendance counts, a warning text and an access restriction flag parsed by
 * Gson. Each field is nullable, so a key missing from the JSON leaves it null.
 */
package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property isCourseRestriction reads the restrictCourseAccess key; only ondutyCount and
 * studentLateAbsent are var, so they alone can be changed after parsing.
 */
@Keep
data class MyCourseListResponse(
    @SerializedName("absentCount") val absentCount: Int?,
    @SerializedName("attendedSessions") val attendedSessions: Int?,
    @SerializedName("leaveCount") val leaveCount: Int?,
    @SerializedName("permissionCount") val permissionCount: Int?,
    @SerializedName("presentCount") val presentCount: Int?,
    @SerializedName("completedSessions") val completedSessions: Int?,
    @SerializedName("totalSessions") val totalSessions: Int?,
    @SerializedName("warningData") val warningData: String?,
    @SerializedName("ondutyCount") var ondutyCount: Int?,
    @SerializedName("restrictCourseAccess") val isCourseRestriction: Boolean?,
    @SerializedName("studentLateAbsent") var studentLateAbsent: Int?
)

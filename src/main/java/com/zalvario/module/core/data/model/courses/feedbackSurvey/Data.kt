/*
 * Groups an optional list of SessionItem entries with optional CourseData, read from the JSON keys
 * sessions and courseData.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.SessionItem
import com.google.gson.annotations.SerializedName

/**
 * Kept through code shrinking so Gson reflection still finds these fields.
 */
@Keep
data class Data(
    @SerializedName("sessions")
    var sessions: ArrayList<SessionItem>?,

    @SerializedName("courseData")
    var courseData: CourseData?
)

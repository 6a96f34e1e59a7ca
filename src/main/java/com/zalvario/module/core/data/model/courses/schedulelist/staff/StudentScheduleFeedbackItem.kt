package com.zalvario.module.core.data.model.courses.schedulelist.staff

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The student's rating of one schedule.
 */
@Keep
data class StudentScheduleFeedbackItem(
    @c_2("rating") val rating: Float? = null,
    @c_2("comments") val comments: String? = null
)

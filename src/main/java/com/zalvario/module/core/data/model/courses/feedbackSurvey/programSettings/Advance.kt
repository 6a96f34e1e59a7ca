/*
 * Gson model carrying one nullable flag read from the getWrittenFeedbackFromStudent JSON key.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Advance(
        @c_2("getWrittenFeedbackFromStudent")
        var getWrittenFeedbackFromStudent : Boolean? = null
)

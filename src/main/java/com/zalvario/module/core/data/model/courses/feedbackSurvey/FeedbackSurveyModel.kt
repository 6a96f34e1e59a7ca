/*
 * Wraps a response with a status code, status flag, message and Data payload, each nullable.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only data lacks a default value, so callers must pass it, even as null.
 */
@Keep
data class FeedbackSurveyModel(
    @SerializedName("status_code")
    var statusCode: Int? = null,
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: Data?
)

/*
 * Wraps a rating feedback reply as a status code, a success flag and a message around one
 * RatingFeedBackData payload.
 */
package com.zalvario.module.core.data.model.ratingFeedback

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * ratingFeedBackData reads the JSON key data and has no default, so Kotlin callers must pass it,
 * but the type is nullable and users must check it.
 */
@Keep
data class RatingFeedbackSurveyResponse (
    @c_2("status_code"          )var statusCode         : Int?                                      = null,
    @c_2("status"               )var status             : Boolean?                                          = null,
    @c_2("message"              )var message            : String?                                          = null,
    @c_2("data"                 )var ratingFeedBackData : RatingFeedBackData?

)

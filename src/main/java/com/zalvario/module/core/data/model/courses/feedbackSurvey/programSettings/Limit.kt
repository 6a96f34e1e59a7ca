/*
 * Gson model for a nullable from/to Int pair; a missing bound stays null.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Limit(
        @c_2("from")
        var from : Int?=null,
        @c_2("to")
        var to : Int?=null
)

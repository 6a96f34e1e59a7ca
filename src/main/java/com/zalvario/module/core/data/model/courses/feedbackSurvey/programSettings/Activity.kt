/*
 * Gson model holding one nullable isChecked flag, kept intact by @Keep.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Activity(
        @c_2("isChecked")
        var isChecked : Boolean?=null
)

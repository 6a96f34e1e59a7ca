/*
 * Wraps a reply whose status_code, boolean status and message describe the outcome, with the data
 * key mapped to the ProgramSettingData payload.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ProgramSettingResponse(

    @c_2("status_code") var statusCode: Int? = null,
    @c_2("status") var status: Boolean? = null,
    @c_2("message") var message: String? = null,
    @c_2("data") var programSettingData: ProgramSettingData? = null
)

/*
 * Carries a reply about a schedule's state, with status_code, status and message plus one
 * ScheduleItem read from the data key.
 */
package com.zalvario.module.core.data.model.sessionstate

import androidx.annotation.Keep

import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults of null let the class be built with no arguments.
 */
@Keep
data class ScheduleStateResponse(
    @c_2("status_code")
    var statusCode: Int? = null,
    @c_2("status")
    var status: Boolean? = null,
    @c_2("message")
    var message: String? = null,
    @c_2("data")
    var data: ScheduleItem? = null
)

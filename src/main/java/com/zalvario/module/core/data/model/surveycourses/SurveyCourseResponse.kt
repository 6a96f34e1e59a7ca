/*
 * Top-level response for the survey course call. The data key fills courseList, whose Data object
 * holds the Course list, next to the status code, flag and message.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SurveyCourseResponse(

    @SerializedName("status_code")
    var statusCode: Long? = null,

    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var courseList: Data? = null,

    )

/*
 * Response envelope pairing a numeric status code and a success flag with an optional message and
 * an attendance payload.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class StartAttendanceResponse(
    @Expose
    @SerializedName("status_code") val statusCode : Int,
    @Expose
    @SerializedName("status") val status : Boolean,
    @Expose
    @SerializedName("message") val message : String?,
    @Expose
    @SerializedName("data") val data :MarkAttendanceData?,
)

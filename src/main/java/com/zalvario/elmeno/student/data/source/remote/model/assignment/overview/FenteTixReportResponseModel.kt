/*
 * Envelope for the report call, carrying a status code, success flag and message around the
 * FenteTixReportData stored under "data".
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class FenteTixReportResponseModel(
    //status code
    @c_2("status_code")
    val statusCode: Int?,
    //status
    @c_2("status")
    val status: Boolean?,
    //message
    @c_2("message")
    val message: String?,
    //data
    @c_2("data")
    val fenteTixReportData: FenteTixReportData?
)

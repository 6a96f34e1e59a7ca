/*
 * Request body for checking a student's OTP against a schedule; studentOtp is an Int, so leading
 * zeros are not kept.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CampusOtpVerificationRequest(
    @c_2("scheduleId")    val scheduleId: String?,
    @c_2("studentId")     val studentId: String?,
    @c_2("studentOtp")    val studentOtp: Int?
)

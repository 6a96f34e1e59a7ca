/*
 * Holds the staff and student captcha flags of a login response's scheduleAttendanceConfig object;
 * each is nullable and defaults to false.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScheduleAttendanceConfig(
    @SerializedName("staffCaptcha")
    val staffCaptcha: Boolean? = false,
    @SerializedName("studentCaptcha")
    val studentCaptcha: Boolean? = false
)

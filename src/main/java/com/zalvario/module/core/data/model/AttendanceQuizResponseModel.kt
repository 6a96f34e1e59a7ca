/*
 * Typed form of the server envelope: the status fields and message are non-nullable, while data
 * holds the quiz payload or null.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AttendanceQuizResponseModel(
    @c_2("status_code")
    val statusCode: Int,
    @c_2("status")
    val status: Boolean,
    @c_2("message")
    val message: String,
    @c_2("data")
    val data: AttendanceQuizResponse?

    )

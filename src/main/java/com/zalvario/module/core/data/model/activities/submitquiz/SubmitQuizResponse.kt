/*
 * Gson-mapped reply to a quiz submission: status code, success flag, message and string data, all
 * nullable.
 */
package com.zalvario.module.core.data.model.activities.submitquiz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SubmitQuizResponse(
    @c_2("status_code")
    val statusCode: Int?,
    @c_2("status")
    val status : Boolean?,
    @c_2("message")
    val message : String?,
    @c_2("data")
    val data : String?
)

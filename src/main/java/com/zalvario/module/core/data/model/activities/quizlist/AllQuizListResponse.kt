/*
 * Wraps one AllQuizListData in a response envelope whose status_code, status, message and data
 * keys may all be absent or null.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AllQuizListResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: AllQuizListData?
)

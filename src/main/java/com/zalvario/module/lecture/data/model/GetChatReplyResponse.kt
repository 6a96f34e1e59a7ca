/*
 * Wraps a chat reply in a status_code, status, message and data envelope, with data parsed as
 * GetReplyChat.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatReplyResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val data: GetReplyChat?
)

/*
 * Uses the same status code, flag and message envelope as the channel response, but its data field
 * holds a single CreateChatResponse.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreateReplyChatResponse(@c_2("status_code")val statusCode: Int?,
                                   @c_2("status")val status: Boolean?,
                                   @c_2("message")val message: String?,
                                   @c_2("data")val data: CreateChatResponse?)

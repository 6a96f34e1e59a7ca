package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The message a chat message replies to, as the chat server sends it inside "replyFor".
 */
@Keep
data class ReplyFor(
    @c_2("messageId") val messageId: String? = null,
    @c_2("msg") val msg: String? = null,
    @c_2("createdBy") val createdBy: String? = null,
    @c_2("fileName") val fileName: String? = null,
    @c_2("attachment") val attachment: String? = null
)

package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/** The answer to a chat attachment upload: in data, the stored file's key(s). */
@Keep
data class ChatAttachmentResponse(
    @c_2("status_code")
    val statusCode: Int? = null,
    @c_2("status")
    val status: Boolean = false,
    @c_2("message")
    val message: String? = null,
    @c_2("data")
    val data: List<String>? = null
)

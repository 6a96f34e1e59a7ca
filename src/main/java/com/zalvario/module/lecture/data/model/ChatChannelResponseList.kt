package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/** The course chat channels of the user; status is false when the request failed. */
@Keep
data class ChatChannelResponseList(
    @c_2("status_code")
    val statusCode: Int? = null,
    @c_2("status")
    val status: Boolean = false,
    @c_2("message")
    val message: String? = null,
    @c_2("data")
    val data: ArrayList<ChatChannelResponse?>? = null
)

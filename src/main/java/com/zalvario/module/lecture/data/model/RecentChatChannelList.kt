package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/** One page of the recent chat channels: the channels, the page count and the tab they belong to. */
@Keep
data class RecentChatChannelList(
    @c_2("status_code")
    val statusCode: Int?,
    @c_2("status")
    val status: Boolean?,
    @c_2("message")
    val message: String?,
    @c_2("data")
    val data: GetChatChannels?
)

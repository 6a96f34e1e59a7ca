/*
 * Holds one page of chat channels: the channelDetails array becomes group, alongside the page
 * count and a tab label.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class GetChatChannels(
    @c_2("channelDetails") val group: ArrayList<GetChatChannelList>?,
    @c_2("totalPage") val totalPage: Int?,
    @c_2("tab") val tab: String?
)

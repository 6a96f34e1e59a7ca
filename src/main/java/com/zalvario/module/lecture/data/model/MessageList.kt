/*
 * Holds a channel's messages together with a separately read totalCount; either may be null after
 * parsing.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageList(
    @SerializedName("channelId")
    val channelId: String?,
    @SerializedName("messages")
    val messages: ArrayList<TotalMessage>?,
    @SerializedName("totalCount")
    val totalCount: Int?
)

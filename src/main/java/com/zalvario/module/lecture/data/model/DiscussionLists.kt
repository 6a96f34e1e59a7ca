/*
 * Maps one discussion list entry from JSON through Gson, using the same keys as DiscussionData
 * plus attachments and likes.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class DiscussionLists(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("attachments")
    val attachments: ArrayList<DiscussionAttachments>?,
    @SerializedName("author")
    val author: AuthorDetails?,
    @SerializedName("channel_id")
    val channelId: String?,
    @SerializedName("createdAt")
    val createdAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("topics")
    val topics: String?,
    @SerializedName("updatedAt")
    val updatedAt: String?,
    @SerializedName("likes")
    val likes: ArrayList<String>?
)

/*
 * Maps a discussion JSON object to Kotlin properties through Gson, with @SerializedName binding
 * each JSON key, such as _id, to its property.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the payload reads as null.
 */
@Keep
data class DiscussionData(
    @SerializedName("_id")
    val discussionId: String?,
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
    val updatedAt: String?
)

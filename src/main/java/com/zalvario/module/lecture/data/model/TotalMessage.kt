package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One message of a channel's message page: its text, author, attachment and time. */
@Keep
data class TotalMessage(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("createdBy")
    val createdBy: MessageAuthorDetails? = null,
    @SerializedName("fileName")
    val fileName: String? = null,
    @SerializedName("attachment")
    val attachment: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
)

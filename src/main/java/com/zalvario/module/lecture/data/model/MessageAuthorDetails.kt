/*
 * Pairs an author id, read from the _id key, with a nested first-and-last name.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageAuthorDetails(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("name")
    val name: MsgAuthorName
)

/*
 * One comment attachment as Gson reads it, without Attachment's playback fields; the JSON "_id"
 * key fills id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AttachmentItem(
    @c_2("_id")
    val id: String?,
    val name: String,
    val signedUrl: String,
    val url: String,
    val size: Int?
)

/*
 * One comment in a fetched thread; every field is nullable, so readers must handle absent keys,
 * and attachments hold Attachment entries with playback state.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CommentList(
    @c_2("_id")
    val id: String?,
    val attachments: List<Attachment>?,
    val message: String?,
    val staffId: String?,
    val staffName: String?,
    val studentId: String?,
    val studentName: String?,
    val time: String?
)

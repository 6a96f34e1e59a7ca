/*
 * Thread payload: the JSON "_id" key maps to id, and comments holds each CommentList entry.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CommentsResponseData (
    @c_2("_id")
    val id: String,
    val comments: ArrayList<CommentList>
)

/*
 * Maps one reply JSON object, binding id to the _id key and replyId to reply_id, with timestamps
 * kept as strings.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * The readBy and likes lists hold strings and, unlike the other fields, are not declared nullable.
 */
@Keep
data class GetReplyList(
    @c_2("_id")
    val id: String?,
    @c_2("author")
    val author: AuthorDetails?,
    @c_2("comment")
    val comment: String?,
    @c_2("createdAt")
    val createdAt: String?,
    @c_2("reply_id")
    val replyId: String?,
    @c_2("updatedAt")
    val updatedAt: String?,
    @c_2("user_type")
    val userType: String?,
    @c_2("readBy")
    val readBy: ArrayList<String>,
    @c_2("likes")
    val likes: ArrayList<String>
)

/*
 * Gathers the fields of a reply for JSON, with most of them mapped to explicit snake_case keys.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * comment and author lack SerializedName, so Gson's default naming keys them by their property
 * names.
 */
@Keep
data class CreateReplyRequest(val comment: String?,
                              val author: String?,
                              @c_2("discussion_id") val discussionId : String?,
                              @c_2("user_type") val userType: String?,
                              @c_2("reply_id") val replyId: String?,
                              @c_2("_id") val id : String?
)

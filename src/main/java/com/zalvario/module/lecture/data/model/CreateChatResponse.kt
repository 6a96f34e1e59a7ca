/*
 * Holds one chat comment or reply decoded by Gson, each property bound to its JSON key through the
 * aliased SerializedName.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so absent JSON keys decode as null.
 */
@Keep
data class CreateChatResponse(@c_2("_id")val id:String?,
                              @c_2("author")val author:AuthorDetails?,
                              @c_2("comment")val comment:String?,
                              @c_2("createdAt")val createdAt:String?,
                              @c_2("reply_id")val replyId:String?,
                              @c_2("updatedAt")val updatedAt:String?,
                              @c_2("user_type")val userType:String?)

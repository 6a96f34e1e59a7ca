/*
 * Holds an attachment's id, name and url from JSON; any of them may be null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class DiscussionAttachments(@c_2("_id")val id:String?,
                                 @c_2("name")val name:String?,
                                 @c_2("url")val url:String?)

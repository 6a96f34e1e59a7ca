/*
 * A Gson model for one channel message that maps keys such as _id, createdAt and replyFor onto
 * other Kotlin names. The date and isLongPressed fields have no annotation, so Gson matches them
 * by field name. They and msg are var, so they can be changed after parsing, while the other
 * fields stay read-only.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.zalvario.module.lecture.data.model.ReplyFor
import com.google.gson.annotations.SerializedName as c_2

 @Keep data class ChannelMessageItem(
    @c_2("_id") val id: String? = null,
    @c_2("attachment") val attachment: String? = null,
    @c_2("fileName") val fileName: String? = null,
    @c_2("createdBy") val createdBy: CreatedBy? = null,
    @c_2("isDeleted") val isDeleted: Boolean? = null,
    @c_2("members") val members: List<ChannelMember>? = null,
    @c_2("msg") var msg: String? = null,
    @c_2("createdAt") val time: String? = null,
    var date: String? = null,
    var isLongPressed: Boolean = false,
    @c_2("replyFor") val isReplyFor: ReplyFor?
)

/*
 * A Gson-mapped channel member with a nullable blocked flag and the member's user record, kept
 * from shrinking by @Keep.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

 @Keep data class ChannelMember(
    @c_2("isBlocked") val isBlocked: Boolean?,
    @c_2("userId") val userId: ChatUiUsers
)

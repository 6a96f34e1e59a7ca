/*
 * Pairs an optional ChannelMessageItem with an optional roomId, with no c_2 keys.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep

@Keep
data class GetSingleMessage(
    val msg: ChannelMessageItem?,
    val roomId: String?
)

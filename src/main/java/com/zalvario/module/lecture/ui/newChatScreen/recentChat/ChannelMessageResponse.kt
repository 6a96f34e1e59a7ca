/*
 * Pairs a list of channel messages with a mutable date string, both mapped by field name.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep

 @Keep data class ChannelMessageResponse(val data: List<ChannelMessageItem>, var date: String)

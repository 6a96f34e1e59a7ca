/*
 * Pairs a sub-channel's name with its id; either may be null.
 */
package com.zalvario.module.lecture.ui.chat.mention.data

import androidx.annotation.Keep

@Keep
data class SubChannelItem(
    val channelName: String?,
    val id: String?
)

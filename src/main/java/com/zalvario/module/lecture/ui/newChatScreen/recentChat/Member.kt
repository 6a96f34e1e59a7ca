/*
 * Pairs a ChatUiUsers record, held in userId rather than an id string, with its isBlocked flag.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep

@Keep
data class Member(
    val isBlocked: Boolean,
    val userId: ChatUiUsers
)

/*
 * Holds a chat user's id, userId, email, role and Name, all non-null; with no c_2 keys, the
 * property names stand as written.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep

@Keep
data class ChatUiUsers(
    val id: String,
    val email: String,
    val name: Name,
    val role: String,
    val userId: String
)

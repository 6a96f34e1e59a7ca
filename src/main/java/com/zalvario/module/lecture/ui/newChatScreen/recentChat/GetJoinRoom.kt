/*
 * Holds an event name and a status flag, and both are nullable, unlike the event field in the
 * other envelopes.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetJoinRoom(
    @c_2("event")
    val event: String?,

    @c_2("status")
    val status: Boolean?,
)

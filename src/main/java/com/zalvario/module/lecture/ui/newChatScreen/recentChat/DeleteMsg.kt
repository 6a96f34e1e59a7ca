/*
 * Names a message and a room by id and carries a deleteForMe flag; the c_2 keys repeat the
 * property names, and only userId is nullable.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class DeleteMsg(
    @c_2("msgId")
    val msgId: String,

    @c_2("roomId")
    val roomId: String,

    @c_2("deleteForMe")
    val deleteForMe: Boolean,

    @c_2("userId")
    val userId: String?,

    )

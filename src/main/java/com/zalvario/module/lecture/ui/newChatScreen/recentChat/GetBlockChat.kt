/*
 * Wraps a GetBlock payload under the JSON key data, next to an event string.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetBlockChat(
    @c_2("event")
    val event: String,

    @c_2("data")
    val data: GetBlock,

    )

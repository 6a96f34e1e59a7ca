/*
 * Wraps a required event with a nullable GetSingleMessage under data, so callers must null-check
 * data before reading it.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetSingleReceiveMsg(
    @c_2("event")
    val event: String,

    @c_2("data")
    val data: GetSingleMessage?,
)

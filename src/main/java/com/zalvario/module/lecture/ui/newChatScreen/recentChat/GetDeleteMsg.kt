/*
 * Has the same envelope shape as GetBlockChat: an event string plus a DeleteMsg payload under
 * data.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetDeleteMsg(
    @c_2("event")
    val event: String,

    @c_2("data")
    val data: DeleteMsg,

    )

/*
 * Carries a memberId, a roomId and a block flag, all non-null, and the c_2 keys repeat the
 * property names.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetBlock(
    @c_2("memberId")
    val memberId: String,

    @c_2("roomId")
    val roomId: String,

    @c_2("block")
    val block: Boolean,

    )

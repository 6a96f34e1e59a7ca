/*
 * Holds four nullable name parts, so any of them may be missing.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep

@Keep
data class CreatedByName(
    val family: String?,
    val first: String?,
    val last: String?,
    val middle: String?
)

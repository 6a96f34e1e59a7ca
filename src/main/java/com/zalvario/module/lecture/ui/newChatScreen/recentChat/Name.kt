/*
 * Holds one first-name string; @Keep stops code shrinking from removing or renaming it.
 */
package com.zalvario.module.lecture.ui.newChatScreen.recentChat

import androidx.annotation.Keep

@Keep
data class Name(
    val first: String
)

/*
 * Closed set of four singleton mention kinds, so a when over it needs no else branch.
 */
package com.zalvario.module.lecture.ui.chat.mention.data

import androidx.annotation.Keep

@Keep
sealed class MentionType {
    object All : MentionType()
    object Individual : MentionType()
    object Group2 : MentionType()
    object Channel2 : MentionType()
}

/*
 * Data class for one mention entry, marked with @Keep. It holds optional, mutable member,
 * sub-channel, schedule and session fields, and mentionType defaults to All.
 */
package com.zalvario.module.lecture.ui.chat.mention.data

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import io.getstream.chat.android.client.models.Member

@Keep
data class MentionItem(
    var member: Member? = null,
    var sessions: ArrayList<MentionSession> = ArrayList(),
    var subChannel: SubChannelItem? = null,
    var schedule: ScheduleItem? = null,
    var session: MentionSession? = null,
    var mentionType: MentionType = MentionType.All
)

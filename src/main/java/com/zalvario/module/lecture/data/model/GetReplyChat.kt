/*
 * Holds a reply page: the replies, related DiscussionData entries and an unread total that may be
 * null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class GetReplyChat(
    @c_2("replies")
    val replies: ArrayList<GetReplyList>,

    @c_2("discussionData")
    val discussionData: ArrayList<DiscussionData>,

    @c_2("totalUnreadCount")
    val totalUnreadCount: Int?
)

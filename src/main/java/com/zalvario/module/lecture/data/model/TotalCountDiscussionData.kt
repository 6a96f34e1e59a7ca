package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reply counts of one discussion, matched to a discussion by discussionId. Counts stay null when
 * the server leaves them out.
 */
@Keep
data class TotalCountDiscussionData(
    @c_2("discussionId")
    val discussionId: String?,
    @c_2("totalReplyCount")
    val totalReplyCount: Int?,
    @c_2("totalRespondCount")
    val totalRespondCount: Int?
)

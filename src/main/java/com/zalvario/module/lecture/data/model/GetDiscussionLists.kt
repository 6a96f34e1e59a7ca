/*
 * Carries the discussion payload as two nullable arrays, discussionLists and totalCountData, so if
 * Gson finds no key, that list stays null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class GetDiscussionLists(
    @c_2("discussionLists")
    val discussionLists: ArrayList<DiscussionLists>?,
    @c_2("totalCountData")
    val totalCountData: ArrayList<TotalCountDiscussionData>?
)

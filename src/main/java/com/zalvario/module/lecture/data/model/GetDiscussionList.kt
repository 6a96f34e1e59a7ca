/*
 * Uses the same status_code, status, message and data envelope for discussions, with data parsed
 * as GetDiscussionLists.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetDiscussionList(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val data: GetDiscussionLists?
)

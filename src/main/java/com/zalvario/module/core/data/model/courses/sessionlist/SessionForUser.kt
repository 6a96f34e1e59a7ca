package com.zalvario.module.core.data.model.courses.sessionlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * A session as listed for the student. title labels sessions that have no delivery code
 * (support, event, or the "ALL" filter entry).
 */
@Keep
data class SessionForUser(
    @c_2("_id") val id: String?,
    @c_2("_session_id") val sessionId: String?,
    @c_2("delivery_symbol") val deliverySymbol: String?,
    @c_2("delivery_no") val deliveryNo: Int?,
    @c_2("session_topic") val sessionTopic: String?,
    @c_2("title") val title: String?,
    @c_2("type") val type: String?,
    @c_2("session_type") val sessionType: String?,
    @c_2("merge_status") val mergeStatus: Boolean?
)

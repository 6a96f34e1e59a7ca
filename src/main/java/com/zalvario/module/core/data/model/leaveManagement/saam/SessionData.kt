/*
 * Gson model carrying one session's id, serial number, delivery symbol and number, type and topic.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The id is read from "_session_id", not the "session_id" key Schedules uses for its same-named
 * property.
 */
@Keep
data class SessionData(
    @SerializedName("_session_id")
    val sessionId: String? = null,
    @SerializedName("s_no")
    val sNo: Int? = null,
    @SerializedName("delivery_symbol")
    val deliverySymbol: String? = null,
    @SerializedName("delivery_no")
    val deliveryNo: Int? = null,
    @SerializedName("session_type")
    val sessionType: String? = null,
    @SerializedName("session_topic")
    val sessionTopic: String? = null,
)

package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Filled field by field after MergeSessionDetails(); deliveryNo is kept as text.
 */
@Keep
class MergeSessionDetails {
    @c_2("_session_id")
    var sessionId: String? = null

    @c_2("delivery_symbol")
    var deliverySymbol: String? = null

    @c_2("delivery_no")
    var deliveryNo: String? = null

    @c_2("session_type")
    var sessionType: String? = null

    @c_2("session_topic")
    var sessionTopic: String? = null

    @c_2("topic")
    var topic: String? = null
}

/*
 * Models one session entry whose JSON keys are given by the c_2 annotations. Read-side fields such
 * as "_id" and "slo" sit beside send-side fields such as "sessionId", "feedBacks" and "slos", so
 * one object can be parsed and then filled in for sending.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep

import com.zalvario.module.core.data.model.courses.feedbackSurvey.Slo
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.SloPut

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so Kotlin makes a no-argument constructor. A key missing from the
 * JSON keeps its default, such as an empty slo list.
 */
@Keep
data class SessionItem(
    @c_2("_id") var Id: String? = null,
    @c_2("_session_id") var SessionId: String? = null,
    @c_2("delivery_type") var deliveryType: String? = null,
    @c_2("_delivery_id") var DeliveryId: String? = null,
    @c_2("delivery_symbol") var deliverySymbol: String? = null,
    @c_2("delivery_no") var deliveryNo: Int? = null,
    @c_2("delivery_topic") var deliveryTopic: String? = null,
    @c_2("slo") var slo: ArrayList<Slo>? = ArrayList(),
    @c_2("s_no") var sNo: Int? = null,
    @c_2("feedBack") var feedBack: String? = null,
    @c_2("feedBacks") var feedBacks: String? = null,
    @c_2("sessionId") var putSessionId: String? = null,
    @c_2("slos") var sloPut: ArrayList<SloPut>? = ArrayList(),
)

/*
 * Models one rating feedback record for a delivery as read from JSON by Gson, with each property
 * bound to its JSON key through the aliased SerializedName. It holds a list of RatingFeedBackSlo
 * entries and optional CourseData.
 */
package com.zalvario.module.core.data.model.ratingFeedback

import androidx.annotation.Keep

import com.zalvario.module.core.data.model.courses.feedbackSurvey.CourseData

import com.google.gson.annotations.SerializedName as c_2

import java.util.ArrayList

@Keep
class RatingFeedBackData (
    @c_2("_id"              )var Id             : String?                   = null,
    @c_2("delivery_symbol"  )var deliverySymbol : String?                   = null,
    @c_2("_session_id"      )var SessionId      : String?                   = null,
    @c_2("delivery_topic"   )var deliveryTopic  : String?                   = null,

    @c_2("delivery_type"    )var deliveryType   : String?                   = null,
    @c_2("_delivery_id"     )var DeliveryId     : String?                   = null,
    @c_2("delivery_no"      )var deliveryNo     : Int?                      = null,
    @c_2("s_no"             )var sNo            : Int?                      = null,
    @c_2("slo"              )var slo            : ArrayList<RatingFeedBackSlo>? = arrayListOf(),

    @c_2("feedBack"         )var feedBack       : String?                   = null,
    @c_2("courseData"       )var courseData     : CourseData?                 = null
)

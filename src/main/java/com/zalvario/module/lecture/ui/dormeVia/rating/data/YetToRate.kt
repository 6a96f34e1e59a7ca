/*
 * Gson model for one entry awaiting a rating; it maps JSON keys such as _session_id onto nullable
 * properties, and each property stays null when its key is absent.
 */
package com.zalvario.module.lecture.ui.dormeVia.rating.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class YetToRate(

    @SerializedName("_session_id") var SessionId: String? = null,
    @SerializedName("s_no") var sNo: Int? = null,
    @SerializedName("delivery_type") var deliveryType: String? = null,
    @SerializedName("delivery_symbol") var deliverySymbol: String? = null,
    @SerializedName("delivery_no") var deliveryNo: Int? = null,
    @SerializedName("delivery_topic") var deliveryTopic: String? = null,
    @SerializedName("yetToRate") var yetToRate: Int? = null

)

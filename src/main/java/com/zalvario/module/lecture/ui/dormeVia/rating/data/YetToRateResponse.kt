/*
 * Response envelope carrying a status code, a flag, a message and data; a missing data key leaves
 * an empty YetToRateData.
 */
package com.zalvario.module.lecture.ui.dormeVia.rating.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class YetToRateResponse(

    @SerializedName("status_code") var statusCode: Int? = null,
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: YetToRateData? = YetToRateData()

)

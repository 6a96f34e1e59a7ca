/*
 * Gson reads a response body into this class: a message plus the list of calendar ranges under
 * "data".
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class LmsCalendarRangeResponse(
    val message: String? = null,

    @c_2("data")
    val data: ArrayList<LmsCalendarRangeModel>? = null
)

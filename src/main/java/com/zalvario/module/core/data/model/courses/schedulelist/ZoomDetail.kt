package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * zoomTotalDuration is a count of seconds.
 */
@Keep
data class ZoomDetail(
    @c_2("zoomTotalDuration")
    val zoomTotalDuration: Int? = null
) {
    @c_2("zoomStartUrl")
    val zoomStartUrl: String? = null
}

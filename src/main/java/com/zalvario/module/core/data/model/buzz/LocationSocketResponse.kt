/*
 * Location socket payload of coordinates and battery; all defaults are null, so Kotlin also
 * generates a no-argument constructor.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LocationSocketResponse(
    @c_2("eventName")
    val eventName: String? = null,
    @c_2("lat")
    val lat: Double? = null,
    @c_2("lng")
    val lng: Double? = null,
    @c_2("battery")
    val battery: Int? = null,
)

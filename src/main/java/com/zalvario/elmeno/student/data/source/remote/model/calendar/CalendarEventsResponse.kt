/*
 * Top-level calendar reply that Gson fills from JSON: "status_code", "status" and "message" map to
 * the three header fields, and the "data" array maps to events, which is null when absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.calendar

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class CalendarEventsResponse(
    @Expose
    @SerializedName("status_code")
    var statusCode: Int? = null,

    @Expose
    @SerializedName("status")
    var status: Boolean? = null,

    @Expose
    @SerializedName("message")
    var message: String? = null,

    @Expose
    @SerializedName("data")
    val events: ArrayList<Event>?

)

/*
 * Mutable date and reason strings bound to the JSON keys date and reason, both defaulting to null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PreviousDate(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("reason")
    var reason: String? = null,
)

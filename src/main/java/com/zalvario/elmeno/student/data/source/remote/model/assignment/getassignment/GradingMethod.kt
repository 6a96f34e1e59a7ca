/*
 * Gson model for one grading method entry; the JSON key "_id" fills id, alongside description,
 * grade and percentage.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GradingMethod(
    @SerializedName("_id")
    val id: String,
    val description: String,
    val grade: String,
    val percentage: Percentage
)

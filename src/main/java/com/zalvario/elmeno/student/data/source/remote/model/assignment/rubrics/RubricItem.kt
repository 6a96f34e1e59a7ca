/*
 * Holds one rubric entry read by Gson, with the JSON key "_id" mapped onto id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RubricItem(
    @SerializedName("_id")
    val id: String?,
    val criteria: Criteria?,
    val dimensional: List<Dimensional>?,
    val rubricsType: String
)

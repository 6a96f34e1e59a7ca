/*
 * Holds one rubric criterion with its dimensional entries and a selected flag.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Rubric(
    @SerializedName("_id")
    val id: String,
    val criteriaId: String,
    val dimensional: List<Dimensional>,
    val selected: Boolean
)

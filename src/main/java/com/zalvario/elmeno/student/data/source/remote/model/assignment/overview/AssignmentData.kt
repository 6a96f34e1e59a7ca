/*
 * Describes one assignment read from JSON; only the id is mapped to an explicit key, "_id", and
 * the rest match by property name.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so keys missing from the JSON keep empty strings, empty lists,
 * null or zero.
 */
@Keep
data class AssignmentData(
    @c_2("_id") val id: String? = "",
    val assignmentTitle: String? = "",
    val assignmentType: String? = "",
    val basic: Basic? = null,
    val createdBy: CreatedBy? = null,
    val evaluators: List<Evaluator>? = emptyList(),
    val scoringType: String? = "",
    val subject: List<Subject>? = emptyList(),
    val totalScore: Double? = 0.0,
)

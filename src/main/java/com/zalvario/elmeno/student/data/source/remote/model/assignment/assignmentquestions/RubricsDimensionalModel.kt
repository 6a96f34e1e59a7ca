/*
 * Holds one rubric dimension's points entry, read by Gson from JSON; _id fills id, and points
 * arrives as a string, not a number.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class RubricsDimensionalModel(
    @c_2("_id")
    val id: String? = null,

    @c_2("dimensionalId")
    val dimensionalId: String? = null,

    @c_2("points")
    val points: String? = null
)

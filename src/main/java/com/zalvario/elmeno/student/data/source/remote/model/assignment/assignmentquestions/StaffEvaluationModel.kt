/*
 * Holds a staff evaluation read by Gson: a Double score, so fractional marks parse, Rubric entries
 * from the getassignment package, DormeViaModel items and the staffId, with _id mapped to id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Rubric
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class StaffEvaluationModel(
    @c_2("_id")
    val id: String? = null,

    @c_2("score")
    val score: Double? = null,

    @c_2("rubrics")
    val rubrics: List<Rubric>? = null,

    @c_2("dormeVia")
    val dormeVia: List<DormeViaModel>? = null,

    @c_2("staffId")
    val staffId: String? = null
)

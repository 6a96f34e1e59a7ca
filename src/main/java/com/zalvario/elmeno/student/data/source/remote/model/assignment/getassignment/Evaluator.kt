/*
 * Describes one evaluator, with "_id" mapped to id; assignmentGroupIds and prompts are declared as
 * List<Any>, so Gson fills them with generically parsed values.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Evaluator(
    @c_2("_id")
    val id: String,
    val assignmentGroupIds: List<Any>,
    val evaluatorId: String,
    val evaluatorName: String,
    val isReconciler: Boolean,
    val prompts: List<Any>,
    val studentIds: List<String>
)

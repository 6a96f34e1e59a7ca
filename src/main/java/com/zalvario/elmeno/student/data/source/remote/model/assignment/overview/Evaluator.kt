/*
 * Describes one evaluator: ids, name, reconciler flag and the student, group and prompt lists tied
 * to it; the JSON key _id fills id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Evaluator(
    @c_2("_id")
    val id: String? = "",
    val assignmentGroupIds: List<Any>? = listOf(),
    val evaluatorId: String? = "",
    val evaluatorName: String? = "",
    val isReconciler: Boolean? = false,
    val prompts: List<Any>? = listOf(),
    val studentIds: List<String>? = listOf()
)

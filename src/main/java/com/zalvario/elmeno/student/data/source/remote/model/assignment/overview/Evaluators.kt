/*
 * Same evaluator shape as Evaluator, but group ids are String ArrayLists and prompts is a
 * non-nullable String list.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Evaluators(
    @c_2("_id")
    val id: String? = null,
    val assignmentGroupIds: ArrayList<String>? = arrayListOf(),
    val studentIds: ArrayList<String>? = arrayListOf(),
    val prompts: List<String> = listOf(),
    val isReconciler: Boolean? = false,
    val evaluatorId: String? = null,
    val evaluatorName: String? = null
)

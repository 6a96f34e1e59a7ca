/*
 * Holds one assignment prompt read from JSON, each property filled from its annotated key, so
 * "score" fills promptDetails and "childPromptIds" fills childPrompts with nested objects of this
 * same type, giving a prompt tree.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaulting every property to null gives a no-arg constructor, so absent keys stay null.
 */
@Keep
data class AssignmentPromptsModel(
    @c_2("_id")
    val assignmentPromptId: String? = null,
    @c_2("dormeVia")
    val dormeVia: DormeViaModel? = null,
    @c_2("score")
    val promptDetails: PromptDetailsModel? = null,
    @c_2("childPromptIds")
    val childPrompts: List<AssignmentPromptsModel>? = null,
    @c_2("_institution_id")
    val institutionId: String? = null,
    @c_2("subjectId")
    val subjectId: String? = null,
    @c_2("category")
    val promptCategory: String? = null,
    @c_2("assignmentId")
    val assignmentId: String? = null,
    @c_2("createdAt")
    val createdAt: String? = null,
    @c_2("updatedAt")
    val updatedAt: String? = null,
    @c_2("parentPromptId")
    val parentPromptId: String? = null,
    @c_2("rubricsId")
    val assignmentRubricsId: AssignmentRubricsIdModel? = null,
)

/*
 * Pairs the assignment's prompts with their recorded answers and the count reported under
 * totalDoc.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing list keys default to empty lists, but a JSON null still yields null.
 */
@Keep // So that R8/Proguard can treat it as retained
data class AssignmentPromptsDataModel(
	@SerializedName("totalDoc")
	val totalQuestions: Int? = null,

	@SerializedName("listsAssignmentPrompt")
	val assignmentQuestions: List<AssignmentPromptsModel>? = ArrayList(),

	@SerializedName("assignmentPromptAnswer")
	val assignmentAnswers: List<AssignmentPromptAnswersModel>? = ArrayList()


)

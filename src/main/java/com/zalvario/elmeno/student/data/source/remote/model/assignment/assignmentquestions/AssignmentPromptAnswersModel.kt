/*
 * Holds one student's answer record for a single assignment prompt, read by Gson from JSON. Each
 * answer style has its own list, alongside staff evaluations, attachments and timestamps.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor for Gson to use. A missing
 * key keeps its default: an empty singleAnswer list, null elsewhere. An explicit JSON null still
 * sets null.
 */
@Keep // So that R8/Proguard can treat it as retained
data class AssignmentPromptAnswersModel(
	@SerializedName("_id")
	val id: String? = null,

	@SerializedName("_institution_id")
	val institutionId: String? = null,

	@SerializedName("studentId")
	val studentId: String? = null,

	@SerializedName("assignmentId")
	val assignmentId: String? = null,

	@SerializedName("assignmentPromptId")
	val assignmentPromptId: String? = null,

	@SerializedName("choiceType")
	val answerChoiceTypeList: List<AnswerChoiceTypeModel>? = null,

	@SerializedName("singleAnswer")
	val singleAnswerTypeList: List<SingleAnswersModel>? = ArrayList(),
	
	@SerializedName("matchTheFollowing")
	val matchTheFollowingTypeList: List<AnswerMatchTheFollowingTypeModel>? = null,

	@SerializedName("fillInTheBlanks")
	val fillInTheBlanksTypeList: List<FillInTheBlanksTypeAnswerModel>? = null,

	@SerializedName("staffEvaluation")
	val staffEvaluation: List<StaffEvaluationModel>? = null,

	@SerializedName("createdAt")
	val createdAt: String? = null,

	@SerializedName("updatedAt")
	val updatedAt: String? = null,

	@SerializedName("attachments")
	val promptAttachments: List<AttachmentModel>? = null,
)

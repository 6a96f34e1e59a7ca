/*
 * Maps one JSON prompt into nested models, one per prompt kind plus hint, incorrect score,
 * attachment and choice details, each nullable and null when its key is absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their keys: "value" fills promptMark, "questionText" promptName,
 * "type" promptType, "choiceType" questionChoice and "singleAnswer" singleAnswerType; renaming a
 * property is harmless, but changing a SerializedName string stops that key being read.
 */
@Keep
data class PromptDetailsModel(
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("singleAnswer")
    val singleAnswerType: SingleQuestionPromptTypeModel? = null,
    @SerializedName("matchTheFollowing")
    val matchTheFollowingType: MathTheFollowingModel? = null,
    @SerializedName("fillInTheBlanks")
    val fillInTheBlanksType: FillInTheBlanksTypeModel? = null,
    @SerializedName("hint")
    val promptHint: HintModel? = null,
    @SerializedName("inCorrectScore")
    val inCorrectScore: IncorrectScoreModel? = null,
    @SerializedName("isMandatory")
    val isMandatory: Boolean? = null,
    @SerializedName("instructionAttachment")
    val instructionAttachment: InstructionsAttachmentModel? = null,
    @SerializedName("value")
    val promptMark: Double? = null,
    @SerializedName("questionText")
    val promptName: String? = null,
    @SerializedName("type")
    val promptType: String? = null,
    @SerializedName("choiceType")
    val questionChoice: QuestionChoicesModel? = null,
)

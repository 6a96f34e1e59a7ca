/*
 * Groups the answers for one assignment prompt, found by assignmentPromptId, into four lists by
 * question type, plus attachments for the prompt as a whole.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName

/**
 * The empty-list defaults apply only when this object is built in Kotlin; Gson does not call this
 * constructor, so a key absent from the JSON leaves that list null.
 */
@Keep
data class WithPromptAnswerModel(
    @SerializedName("assignmentPromptId")
    val assignmentPromptId: String,
    @SerializedName("choiceType")
    val choiceType: List<ChoiceTypeModel> = listOf(),
    @SerializedName("singleAnswer")
    val singleAnswer: List<SingleAnswerModelRequestModel> = listOf(),
    @SerializedName("matchTheFollowing")
    val matchTheFollowing: List<MatchTheFollowingTypeModel> = listOf(),
    @SerializedName("fillInTheBlanks")
    val fillInTheBlanks: List<FillInTheBlankTypeModel> = listOf(),
    @SerializedName("attachments")
    val attachments: List<AttachmentModel>
)

/*
 * Holds the answer to a choice-type question parsed from JSON, giving its score and lists of
 * AnswerChoiceModel and AttachmentModel entries.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The keys choices and attachments are read into answerChoices and answerAttachments.
 */
@Keep
data class AnswerChoiceTypeModel(
    @c_2("_id") val id : String?=null,
    @c_2("score") val score : Int?=null,
    @c_2("choices") val answerChoices : List<AnswerChoiceModel>?=null,
    @c_2("attachments") val answerAttachments : List<AttachmentModel>?=null,
)

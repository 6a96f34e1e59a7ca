/*
 * Maps one answer choice from JSON: "_id" to choiceId, "value" to choiceValue, "attachments" to
 * choiceAttachments, plus the isCorrect flag, all nullable.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuestionChoiceModel(
    @SerializedName("isCorrect")
    val isCorrect: Boolean? = null,
    @SerializedName("_id")
    val choiceId: String? = null,
    @SerializedName("attachments")
    val choiceAttachments: List<AttachmentModel>? = null,
    @SerializedName("value")
    val choiceValue: String? = null,
)

/*
 * Holds one single-answer response as a list of AnswerModel entries with attachments and an
 * integer score, the same score-and-attachments shape the other answer models in this package use.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName

@Keep
data class SingleAnswerModelRequestModel(
    @SerializedName("answers")
    val answers: List<AnswerModel>,
    @SerializedName("attachments")
    val attachments: List<AttachmentModel>,
    @SerializedName("score")
    val score: Int
)

/*
 * Holds one fill-in-the-blanks answer as a list of plain strings, with attachments and an integer
 * score, under the same JSON keys Gson reads and writes.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName

@Keep
data class FillInTheBlankTypeModel(
    @SerializedName("answers")
    val answers: List<String>,
    @SerializedName("attachments")
    val attachments: List<AttachmentModel>,
    @SerializedName("score")
    val score: Int
)

/*
 * Holds one choice-type answer for a submission, pairing its list of choices with attachments and
 * an integer score; Gson reads and writes each field under the JSON key in its annotation.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName

@Keep
data class ChoiceTypeModel(
    @SerializedName("choices")
    val choices: List<ChoiceModel>,
    @SerializedName("attachments")
    val attachments: List<AttachmentModel>,
    @SerializedName("score")
    val score: Int
)

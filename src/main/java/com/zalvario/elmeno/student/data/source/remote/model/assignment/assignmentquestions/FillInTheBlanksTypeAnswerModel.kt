/*
 * Gson reads a fill-in-the-blanks answer into this: a flat list of answer strings plus
 * attachments, each null when absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class FillInTheBlanksTypeAnswerModel(
    @c_2("answers")
    val answers: List<String>? = null,
    @c_2("_id")
    val id: String? = null,
    @c_2("attachments")
    val attachments: List<AttachmentModel>? = null
)

/*
 * Holds one written answer and its attachments, read by Gson; the JSON key _id maps to id, and any
 * absent key leaves null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SingleAnswerModel(
    @c_2("_id")
    val id : String? = null,

    @c_2("answerText")
    val answerText: String? = null,

    @c_2("attachments")
    val attachments : List<AttachmentModel>? = null
)

/*
 * Groups a scored answer set, filled by Gson: its attachments, an integer score and a list of
 * SingleAnswers entries, with absent keys left null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SingleAnswersModel(
    @c_2("_id")
    val id: String? = null,

    @c_2("attachments")
    val attachments: List<AttachmentModel>? = null,

    @c_2("score")
    val score: Int? = null,

    @c_2("answers")
    val answers: List<SingleAnswers>? = null
)

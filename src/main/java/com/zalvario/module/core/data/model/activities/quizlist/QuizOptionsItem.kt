/*
 * Models one answer option of a quiz question as parsed by Gson: its text, its attached media as
 * QuizAttachmentItem entries, its order, and whether the JSON answer flag marks it correct.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuizOptionsItem(
    @SerializedName("_id")
    val optionId: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("attachments")
    val attachments: ArrayList<QuizAttachmentItem>?,
    @SerializedName("answer")
    val isAnswer: Boolean?,
    @SerializedName("order")
    val order: Int?
)

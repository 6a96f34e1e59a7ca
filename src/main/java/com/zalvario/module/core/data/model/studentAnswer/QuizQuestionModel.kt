/*
 * One quiz question with its option list, an optional attachment and an order number. questionType
 * is a plain string, and isCorrectAnswer is mutable so it can be set after parsing.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuizQuestionModel(
    @SerializedName("_id") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("questionType") val questionType: String,
    @SerializedName("attachments") val attachments: Attachments?,
    @SerializedName("options") val options: List<QuizOptionModel>,
    var isCorrectAnswer: Boolean,
    @SerializedName("order") val order: Int
)

/*
 * Ties one question id to one chosen option id. Both are var, so they can be reassigned after
 * parsing.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudentQuestionModel(
    @SerializedName("_id") val id: String,
    @SerializedName("_question_id") var questionId: String,
    @SerializedName("_option_id") var optionId: String,
)

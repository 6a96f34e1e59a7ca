/*
 * A quiz title plus its question list, carried as the quiz inside ShowStudentAnswerModel.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuizModel(
    @SerializedName("quizTitle") val quizTitle: String,
    @SerializedName("questions") val questions: List<QuizQuestionModel>
)

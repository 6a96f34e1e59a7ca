/*
 * Pairs the quiz with a student's response. The response is nullable, while the quiz is declared
 * non-null.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowStudentAnswerModel(
    @SerializedName("studentResponse") val studentResponse: StudentAnswerModel?,
    @SerializedName("quiz") val quiz: QuizModel
)

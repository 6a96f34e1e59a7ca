/*
 * A student's saved response: its own id, the student's id and a list of question-to-option picks.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudentAnswerModel(
    @SerializedName("_id") val id: String,
    @SerializedName("_student_id") val studentId: String,
    @SerializedName("questions") val questions: List<StudentQuestionModel>,
)

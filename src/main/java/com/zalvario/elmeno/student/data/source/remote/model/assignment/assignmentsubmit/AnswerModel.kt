/*
 * Holds one answer string under the JSON key "answerText" for Gson.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnswerModel(
    @SerializedName("answerText") val answerText: String
)

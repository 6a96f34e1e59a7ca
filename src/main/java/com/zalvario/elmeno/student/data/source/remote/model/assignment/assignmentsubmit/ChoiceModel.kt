/*
 * Reads the JSON key "_id" into choiceId, alongside a non-null isCorrect flag.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChoiceModel(
    @SerializedName("_id") val choiceId: String,
    @SerializedName("isCorrect") val isCorrect: Boolean
)

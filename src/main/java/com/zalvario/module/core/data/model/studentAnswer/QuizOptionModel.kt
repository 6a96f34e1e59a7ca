/*
 * One answer choice. The answer flag comes from the JSON, and the mutable isSelected can change
 * after parsing.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuizOptionModel(
    @SerializedName("_id") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("attachments") val attachments: Attachments?,
    @SerializedName("answer") val answer: Boolean,
    var isSelected: Boolean
)

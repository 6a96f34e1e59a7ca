/*
 * Holds one feedback entry for a question as parsed from JSON; isNew has no SerializedName, is
 * mutable and defaults to false.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuestionFeedbackItem(
    @SerializedName("type")
    val type: String?,
    @SerializedName("_id")
    val id: String?,
    @SerializedName("text")
    val text: String?,
    var isNew: Boolean = false
)

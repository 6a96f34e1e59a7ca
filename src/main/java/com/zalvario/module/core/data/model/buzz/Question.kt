/*
 * One submitted answer, pairing a question id with the chosen option id.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Question(
    @SerializedName("_question_id")
    val questionId: String,
    @SerializedName("_option_id")
    val optionId: String
)

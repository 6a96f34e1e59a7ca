/*
 * Holds one row of a matching question as parsed from JSON by Gson, pairing a row text with a
 * column text and an answer, plus whether the student answered it.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchingOption(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("rowText")
    val rowText: String? = null,
    @SerializedName("columnText")
    val columnText: String? = null,
    @SerializedName("answer")
    val answer: String? = null,
    @SerializedName("studentAnswered")
    val studentAnswered: Boolean? = false
)

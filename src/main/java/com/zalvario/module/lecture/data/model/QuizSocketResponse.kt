/*
 * Three quiz state flags, keyed by their property names, each defaulting to false.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep

@Keep
data class QuizSocketResponse(
    val examOnLive: Boolean? = false,
    val movedToNextQuestion: Boolean? = false,
    val acceptQuestionResponse: Boolean? = false
)

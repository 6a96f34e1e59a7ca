/*
 * Quiz title and question list, matched to JSON keys by property name alone.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these properties, which Gson matches by name.
 */
@Keep
data class AttendanceQuizResponse(
    val quizTitle: String?,
    val questions: List<Questions>?

)

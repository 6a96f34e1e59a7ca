/*
 * Pairs an optional quiz with an untyped studentsResponse list; only quiz is declared nullable.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class QuizDetail(
    @c_2("quiz")
    val quiz: Quiz?,
    @c_2("studentsResponse")
    val studentsResponse: List<Any>
)

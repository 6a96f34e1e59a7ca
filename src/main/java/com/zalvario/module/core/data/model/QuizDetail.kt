package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import gc.c_2

/**
 * quiz may be null, while studentsResponse is always a list.
 */
@Keep
data class QuizDetail(
    @c_2("quiz")
    val quiz: Quiz?,
    @c_2("studentsResponse")
    val studentsResponse: List<Any>
)

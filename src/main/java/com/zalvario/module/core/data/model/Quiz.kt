/*
 * Quiz wrapper whose questions list holds untyped elements rather than Questions objects.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Quiz(
    @c_2("questions")
    val questions: List<Any>
)

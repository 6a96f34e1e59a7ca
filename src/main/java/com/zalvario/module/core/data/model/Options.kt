/*
 * One answer choice of a question, with its _id and display text.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Options(
    @c_2("_id")
    val id: String?,
    @c_2("text")
    val text: String?,
)

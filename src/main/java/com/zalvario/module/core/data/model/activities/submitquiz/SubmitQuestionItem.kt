/*
 * Holds one question's answer in a quiz submission, mapped by Gson to underscore-prefixed JSON
 * keys.
 */
package com.zalvario.module.core.data.model.activities.submitquiz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * matchingOptions has no key annotation, so Gson uses its property name as the key.
 */
@Keep
data class SubmitQuestionItem(
    @c_2("_questionId")
    val questionId: String? = null,
    @c_2("_optionId")
    val optionsId: String? = null,
    @c_2("textAnswer")
    val textAnswer: String? = null,
    @c_2("_optionIdArray")
    val optionIdArray: List<String> = arrayListOf(),
    val matchingOptions: List<String>? = null
)

/*
 * Gson model for an attachment on an activity question, with its own id, text, question type and
 * true-or-false flag.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ActivityQuestionAttachments(
    @c_2("_id")
    val id: String,
    @c_2("text")
    val text: String,
    @c_2("questionType")
    val questionType: String,
    @c_2("trueOrFalse")
    val trueOrFalse: Boolean
)

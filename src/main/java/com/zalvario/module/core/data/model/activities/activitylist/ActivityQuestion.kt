/*
 * Gson model for one activity question: its text, type flags, order, attachments, answer options
 * (reusing the quiz option model) and the option the student chose.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.activities.quizlist.QuizOptionsItem
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * Gson does not enforce Kotlin non-null types, so a key missing from the JSON can still leave a
 * field null at runtime.
 */
@Keep
data class ActivityQuestion(
    @c_2("_id")
    val id: String,
    @c_2("_activityId")
    val _activityId: String,
    @c_2("text")
    val text: String,
    @c_2("questionType")
    val questionType: String,
    @c_2("trueOrFalse")
    val trueOrFalse: Boolean,
    @c_2("order")
    val order: Int,
    @c_2("questionMoved")
    val questionMoved: Boolean,
    @c_2("questionAnswered")
    val questionAnswered: Boolean,
    @c_2("isDeleted")
    val isDeleted: Boolean,
    @c_2("attachments")
    val attachments: List<ActivityQuestionAttachments>,
    @c_2("options")
    val options: ArrayList<QuizOptionsItem>,
    @c_2("studentAnsweredOptionId")
    val studentAnsweredOptionId: String
)

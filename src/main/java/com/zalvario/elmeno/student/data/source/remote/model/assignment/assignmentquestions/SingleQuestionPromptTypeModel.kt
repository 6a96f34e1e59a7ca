/*
 * Holds a prompt question's character limit and its SingleAnswerModel answers, read by Gson;
 * either field stays null when its key is absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SingleQuestionPromptTypeModel(
    @c_2("maxCharLimit")
    val maxCharLimit : Int? = null,

    @c_2("answers")
    val answers : List<SingleAnswerModel>? = null
)

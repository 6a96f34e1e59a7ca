/*
 * Holds a question's choice list plus its single-choice and randomize flags, filled by Gson from
 * the JSON keys named in c_2.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class QuestionChoicesModel(
    @c_2("isSingleChoice")
    val isSingleChoice: Boolean? = null,

    @c_2("choices")
    val choices: List<QuestionChoiceModel>? = null,

    @c_2("randomizeChoice")
    val randomizeChoice: Boolean? = null

)

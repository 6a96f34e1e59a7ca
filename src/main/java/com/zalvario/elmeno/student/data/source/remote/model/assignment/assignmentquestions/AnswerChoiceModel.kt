/*
 * One answer choice parsed from JSON, holding its _id key and whether it is marked correct.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AnswerChoiceModel(
    @c_2("isCorrect") val isCorrect:Boolean?=null,
    @c_2("_id") val id:String?=null,
)

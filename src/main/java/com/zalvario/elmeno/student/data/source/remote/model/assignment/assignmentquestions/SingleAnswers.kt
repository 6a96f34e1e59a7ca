/*
 * Holds an answer's id and text, read by Gson, with JSON _id mapped to id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SingleAnswers(
    @c_2("_id")
    val id: String? = null,

    @c_2("answerText")
    val answerText: String? = null
)

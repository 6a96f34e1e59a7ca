/*
 * Maps the JSON left and right option lists and the randomizeChoice flag; every field is nullable,
 * so a missing key leaves null rather than an empty list or false.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.renvirix.MatchTheFollowingOptionModel

@Keep
data class MathTheFollowingModel(
    @SerializedName("leftValues")
    val leftValues: List<MatchTheFollowingOptionModel>? = null,

    @SerializedName("rightValues")
    val rightValues: List<MatchTheFollowingOptionModel>? = null,

    @SerializedName("randomizeChoice")
    val randomizeChoice: Boolean? = null,
)

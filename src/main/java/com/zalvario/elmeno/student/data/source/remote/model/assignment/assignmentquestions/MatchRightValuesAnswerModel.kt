/*
 * Maps one JSON match answer entry: "_id" becomes id, alongside rightId, leftId and value strings,
 * each left null when its key is missing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchRightValuesAnswerModel(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("rightId")
    val rightId: String? = null,
    @SerializedName("leftId")
    val leftId: String? = null,
    @SerializedName("value")
    val value: String? = null,
)

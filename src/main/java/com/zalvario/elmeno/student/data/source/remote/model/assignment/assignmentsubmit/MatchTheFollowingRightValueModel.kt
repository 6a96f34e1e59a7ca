/*
 * Links one left item to one right item by their ids and carries the value text for that pairing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchTheFollowingRightValueModel(
    @SerializedName("leftId")
    val leftId: String,
    @SerializedName("rightId")
    val rightId: String,
    @SerializedName("value")
    val value: String,
)

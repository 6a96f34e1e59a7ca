/*
 * Holds one match-the-following answer as a list of left-to-right pairings, plus attachments and
 * an integer score; each pairing is a MatchTheFollowingRightValueModel that joins items by id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName

@Keep
data class MatchTheFollowingTypeModel(
    @SerializedName("rightValues")
    val rightValues: List<MatchTheFollowingRightValueModel>,
    @SerializedName("attachments")
    val attachments: List<AttachmentModel>,
    @SerializedName("score")
    val score: Int
)

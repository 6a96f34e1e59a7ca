/*
 * Holds the answer to a match-the-following question parsed from JSON, giving its _id and lists of
 * MatchRightValuesAnswerModel and AttachmentModel entries.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and defaults to null.
 */
@Keep
data class AnswerMatchTheFollowingTypeModel(
    @c_2("_id") val id : String?=null,
    @c_2("rightValues") val rightValues : List<MatchRightValuesAnswerModel>?=null,
    @c_2("attachments") val attachments : List<AttachmentModel>?=null,
)

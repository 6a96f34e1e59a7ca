/*
 * Gson-mapped answer holding a text value and its attachments; @Keep stops shrinking from renaming
 * the fields that Gson matches by name.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AttachmentDetailsModel
import com.google.gson.annotations.SerializedName

@Keep
data class AssignmentAnswer(
    @SerializedName("_id")
    val id: String,
    val attachments: List<AttachmentDetailsModel>,
    val value: String
)

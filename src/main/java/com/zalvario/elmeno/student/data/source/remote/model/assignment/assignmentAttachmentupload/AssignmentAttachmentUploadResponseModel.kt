/*
 * Holds the parsed JSON reply to an attachment upload, made of a message and the file details.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops code shrinking from renaming these fields, which Gson fills by reflection.
 */
@Keep
data class AssignmentAttachmentUploadResponseModel(
    @c_2("message")
    val message : String?,
    @c_2("data")
    val data : AttachmentDetailsModel?,
)

/*
 * Describes one uploaded attachment parsed from JSON, with its url, signed url, size and name.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The JSON key name is read into attachmentName.
 */
@Keep
data class AttachmentDetailsModel(
    @c_2("url")
    val url : String?,
    @c_2("signedUrl")
    val signedUrl : String?,
    @c_2("size")
    val size : Int?,
    @c_2("name")
    val attachmentName : String?,
)

/*
 * Gson reads one attached file here: a plain URL and a signed URL, a name and a size in kilobytes,
 * each null when absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AttachmentModel(
    @c_2("_id")
    val id: String? = null,
    @c_2("url")
    val attachmentUrl: String? = null,
    @c_2("signedUrl")
    val attachmentSignedUrl: String? = null,
    @c_2("name")
    val attachmentName: String? = null,
    @c_2("sizeInKb")
    val sizeInKb: Int? = null
)

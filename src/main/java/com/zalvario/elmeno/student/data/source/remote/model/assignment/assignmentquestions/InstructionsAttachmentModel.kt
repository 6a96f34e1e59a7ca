/*
 * Gson fills instruction text and attachments here, the same shape as HintModel, each null when
 * its key is missing.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class InstructionsAttachmentModel(
    @c_2("value")
    val value: String? = null,
    @c_2("attachments")
    val attachments: List<AttachmentModel>? = null
)

/*
 * Attachment model whose fields all default to null, so missing JSON keys stay null; the JSON key
 * "_id" maps to id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstructionAttachment(
    @SerializedName("_id")
    val id: String? = null,
    val url: String? = null,
    val name: String? = null,
    val signedUrl: String? = null
)

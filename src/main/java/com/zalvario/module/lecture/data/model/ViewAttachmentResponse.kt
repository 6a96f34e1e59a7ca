package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer to viewing a discussion attachment: the usual status fields and, in data, the address the
 * attachment can be opened at. Every parameter has a default, so keys missing from the response stay null.
 */
@Keep
data class ViewAttachmentResponse(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null
)

/*
 * Pairs a message with the one attachment found under the "data" key.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * data defaults to an empty LmsAttachmentModel rather than null.
 */
@Keep
data class LmsAttachmentResponseModel(
    val message: String? = null,
    @c_2("data")
    val data: LmsAttachmentModel? = LmsAttachmentModel()
)

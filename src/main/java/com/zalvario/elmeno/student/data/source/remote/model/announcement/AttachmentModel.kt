package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A file attached to an announcement.
 */
@Keep
data class AttachmentModel(
    @SerializedName("url") val url: String?,
    @SerializedName("name") val name: String?
)

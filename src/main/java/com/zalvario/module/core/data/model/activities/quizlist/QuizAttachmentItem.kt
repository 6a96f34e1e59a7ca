/*
 * Describes one quiz attachment read from JSON by its size, id and link, plus two mutable fields,
 * isPlaying and localDownloadedPath, that can be changed after parsing.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import app.ui.util.TextFormatter
import com.google.gson.annotations.SerializedName

@Keep
data class QuizAttachmentItem(
    @SerializedName("size")
    val size: Int?,
    @SerializedName("_id")
    val attachmentId: String?,
    @SerializedName("link")
    val link: String?,
    var isPlaying: Boolean = false,
    var localDownloadedPath: String? = TextFormatter.emptyText()
)

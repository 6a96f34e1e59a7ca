/*
 * A file link and its display name, attached to questions or options.
 */
package com.zalvario.module.core.data.model.studentAnswer

import androidx.annotation.Keep

@Keep
data class Attachments(
    val url: String,
    val name: String
)

/*
 * Holds a file's stored url and signed url, both optional.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class Attachments(
    val url: String? = null,
    val signedUrl: String? = null,
)

/*
 * Pairs a signed URL with a plain URL, both declared non-null.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep

@Keep
data class ImageData(
    val signedUrl: String,
    val url: String
)

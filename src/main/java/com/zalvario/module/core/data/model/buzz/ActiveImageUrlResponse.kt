/*
 * Holds the signedUrl string returned inside ActiveImageUrlResponseModel's data field.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep

@Keep
data class ActiveImageUrlResponse(
    val signedUrl: String,
)

/*
 * Pairs a message with a nullable ActiveImageUrlResponse payload holding the signed url.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep

@Keep
data class ActiveImageUrlResponseModel(
    val message: String,
    val data: ActiveImageUrlResponse?,
)

/*
 * Carries a single non-null url string for an active image request.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep

@Keep
data class ActiveImageUrlInputModel(
    val url: String
)

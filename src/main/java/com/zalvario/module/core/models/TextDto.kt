package com.zalvario.module.core.models

import androidx.annotation.Keep

/**
 * A text in English and Arabic.
 */
@Keep
data class TextDto(
    val en: String?,
    val ar: String?
)

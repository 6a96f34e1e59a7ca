/*
 * Pairs a TextDto message with a non-null string error code.
 */
package com.zalvario.module.core.error

import androidx.annotation.Keep
import com.zalvario.module.core.models.TextDto

@Keep
data class Error(
    val msg: TextDto,
    val errorCode: String
)

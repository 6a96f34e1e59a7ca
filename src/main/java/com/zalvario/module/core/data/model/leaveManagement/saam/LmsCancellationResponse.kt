/*
 * Cancellation reply; because data is typed Any, Gson fills it with generic maps, lists or
 * primitives.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class LmsCancellationResponse(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: Any? = null
)

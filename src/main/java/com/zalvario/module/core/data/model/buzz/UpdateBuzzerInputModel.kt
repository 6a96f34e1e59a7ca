/*
 * Body for a buzzer update, whose JSON keys follow the property names.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep

@Keep
data class UpdateBuzzerInputModel(
    val type: String?,
    val userId: String?,
    val key: String?
)

/*
 * Carries a single non-null event string, and as a data class it compares by value.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class LocationEvent(
    val event: String,
)

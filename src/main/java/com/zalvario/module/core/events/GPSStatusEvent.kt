/*
 * Carries one mutable isGPSEnabled flag, and as a data class it compares by value.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class GPSStatusEvent (
    var isGPSEnabled: Boolean
)

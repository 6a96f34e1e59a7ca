/*
 * Holds a nullable Double distance and a non-null device name.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class BleDistanceModel(
    val distance:Double?,
    val deviceName: String
)

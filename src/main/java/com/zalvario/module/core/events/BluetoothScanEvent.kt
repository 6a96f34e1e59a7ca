/*
 * Carries a single mutable isScan flag, and as a data class its equality compares that value.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class BluetoothScanEvent (
    var isScan: Boolean
)

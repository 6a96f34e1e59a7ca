/*
 * Mutable holder of nullable match and primary flags plus a BleDistanceModel.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class BluetoothMatchEvent(
    var isMatchFound: Boolean?,
    var isPrimary: Boolean?,
    var distance: BleDistanceModel?,
)

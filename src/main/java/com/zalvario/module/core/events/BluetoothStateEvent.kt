/*
 * Pairs a BluetoothState with a nullable Bluetooth-disabled flag, and all three of its states are
 * possible.
 */
package com.zalvario.module.core.events

import app.bluetooth.BluetoothState
import androidx.annotation.Keep

@Keep
data class BluetoothStateEvent(
    val state: BluetoothState,
    val isBluetoothDisabled: Boolean?,
)

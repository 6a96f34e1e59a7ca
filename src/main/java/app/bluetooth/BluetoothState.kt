/*
 * Adapter states as reported to BluetoothCallback, each tied to a string resource id for its
 * label.
 */
package app.bluetooth

import app.ids2.ResourceIds

enum class BluetoothState(private val labelRes: Int) {
    STATE_OFF(ResourceIds.stateOffLabel),
    STATE_TURNING_OFF(ResourceIds.stateTurningOffLabel),
    STATE_ON(ResourceIds.stateOnLabel),
    STATE_TURNING_ON(ResourceIds.stateTurningOnLabel),

}

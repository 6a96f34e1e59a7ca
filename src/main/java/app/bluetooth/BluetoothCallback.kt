/*
 * Callbacks through which the controller reports adapter state and availability.
 */
package app.bluetooth

interface BluetoothCallback {
    fun onStateChanged(state: BluetoothState)
    fun onAdapterMissing()
    fun onAdapterDisabled()

}

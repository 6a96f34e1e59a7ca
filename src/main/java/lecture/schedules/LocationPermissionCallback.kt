/*
 * Reacts to location settings being satisfied by continuing the schedule flow if Bluetooth is on,
 * or by refreshing the Bluetooth status text otherwise.
 */
package lecture.schedules

import android.os.Build
import app.bluetooth.BluetoothController
import app.text2.DashboardEvent
import location.LocationResultCallback

class LocationPermissionCallback(
    private val fragment: SchedulesFragment
) : LocationResultCallback {

    override fun onResolutionRequired() {
        // no-op
    }

    override fun onSettingsSatisfied() {
        if (BluetoothController.isEnabled()) {
            // Above API R, the default event goes to onNetworkStatusChanged. On R and below, the
            // permission result runs only when a current schedule exists.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                onNetworkStatusChanged(fragment, DashboardEvent.Default)
            } else if (fragment.viewModel.currentSchedule != null) {
                fragment.`SchedulesFragment$onLocationPermissionResult`()
            }
        } else {
            fragment.updateBleStatusText()
        }
    }
}

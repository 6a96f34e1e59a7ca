package beacon

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.bluetooth.BluetoothController
import app.preferences.AppPreferences

/**
 * Starts the beacon service, which keeps the Bluetooth and location state receivers registered
 * while it runs, so attendance screens hear of state changes.
 */
class BleUtil(private val context: Context, private val preferences: AppPreferences) {
    private var intent: Intent? = null

    fun isRunning(): Boolean = BeaconService.running

    fun initialize() {
        intent = Intent(context, BeaconService::class.java)
    }

    fun startService() {
        context.startService(intent ?: return)
    }

    class BeaconService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null

        override fun onCreate() {
            super.onCreate()
            running = true
            BluetoothController.registerStateChangeReceiver()
            BluetoothController.registerLocationReceiver()
        }

        override fun onDestroy() {
            BluetoothController.unregisterStateChangeReceiver()
            BluetoothController.unregisterLocationReceiver()
            running = false
            super.onDestroy()
        }

        companion object {
            var running = false
        }
    }
}

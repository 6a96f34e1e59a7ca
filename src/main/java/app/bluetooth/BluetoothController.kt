/*
 * Singleton that wraps the device Bluetooth adapter for Bluetooth LE scanning and advertising, and
 * watches adapter and GPS provider changes. init stores the context and callback that every other
 * member reads, so it has to run first. The adapter and advertiser are looked up lazily from that
 * context. Scan results flow from the scanner's callback to resultListener. Adapter state
 * broadcasts go through StateChangeReceiver to the BluetoothCallback, and GPS toggles are posted
 * to EventBus after a delay. The caller registers and unregisters both receivers in pairs.
 */
package app.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.text.TextUtils
import android.util.Log
import app.ids2.ResourceIds
import no.nordicsemi.android.support.v18.scanner.ScanCallback as ScanResultCallback
import app.ui.showToast
import com.zalvario.module.core.events.GPSStatusEvent
import org.greenrobot.eventbus.EventBus
import java.util.UUID
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

@SuppressLint("StaticFieldLeak")
object BluetoothController {

    private var appContext: Context? = null
    private var callback: BluetoothCallback?= null

    /**
     * Resolved once, on the first read of adapter; the result, including null for a device without
     * Bluetooth, is kept from then on.
     */
    private val adapterLazy = lazy {
        val context = appContext
        val bluetoothManager =
            context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Turns GPS provider toggles into a GPSStatusEvent, dropping repeats and waiting 2000 ms so
     * that rapid toggling yields only the final value.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        private var lastProviderEnabled: Boolean? = null
        private val handler = Handler(Looper.getMainLooper())
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                val isEnabled =
                    (context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)

                // Ignores broadcasts whose GPS state equals the last one seen; the first broadcast
                // always passes because the stored value starts as null.
                if (isEnabled == lastProviderEnabled)
                    return
                lastProviderEnabled = isEnabled
                // Cancels any event still pending, so only the latest change is posted: enabled at
                // 0 ms then disabled at 1000 ms posts just disabled, at 3000 ms.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    EventBus.getDefault().post(GPSStatusEvent(isEnabled))
                }, 2000)
            }
        }
    }
    
    private val stateReceiverLazy = lazy { StateChangeReceiver() }

    /**
     * Receives every scan outcome: success carries results, failure carries the default empty
     * list.
     */
    var resultListener: ScanResultListener? = null
    private val scanCallback = object : ScanResultCallback() {
        override fun onBatchScanResults(result: MutableList<ScanResult>) {
            resultListener?.onScanResults(true,result)
        }

        override fun onScanFailed(errorCode: Int) {
            // Reports failure with the listener's default empty list and shows the error code to
            // the user.
            resultListener?.onScanResults(false,)
            appContext?.showToast("Scan failed $errorCode")
        }

        override fun onScanResult(
            callbackType: Int,
            result: ScanResult
        ) {
            // Each single result is wrapped in a one-element list, so the listener sees the same
            // shape as for batches.
            resultListener?.onScanResults(true,listOf(result))
        }
    }

    private val adapter:     BluetoothAdapter?
        get() {
        return adapterLazy.value
    }

    private val stateChangeReceiver
        get() = stateReceiverLazy.value

    private val advertiserLazy = lazy { adapter?.bluetoothLeAdvertiser }

    /**
     * A null cached advertiser is queried again from the adapter on every access instead of
     * staying null.
     */
    private val advertiser
        get() = advertiserLazy.value ?: adapter?.bluetoothLeAdvertiser

    /**
     * Set only while startAdvertising calls itself, limiting the name retry to one nested call.
     */
    private var isRetryingName = false


    /**
     * True only when the adapter reports STATE_ON, so turning on counts as off; false when there
     * is no adapter.
     */
    val isBluetoothOn get() = adapter?.state == BluetoothAdapter.STATE_ON

    /**
     * Any value outside the four adapter states, such as BluetoothAdapter.ERROR, maps to
     * STATE_OFF.
     */
    fun toState(value: Int) =
        when (value) {
            BluetoothAdapter.STATE_OFF -> BluetoothState.STATE_OFF
            BluetoothAdapter.STATE_TURNING_OFF -> BluetoothState.STATE_TURNING_OFF
            BluetoothAdapter.STATE_ON -> BluetoothState.STATE_ON
            BluetoothAdapter.STATE_TURNING_ON -> BluetoothState.STATE_TURNING_ON
            else -> BluetoothState.STATE_OFF
        }

    /**
     * Must run before any other member, because the lazily resolved adapter reads the context
     * stored here. A missing adapter reports only onAdapterMissing, since the second null-safe
     * check then yields null rather than false.
     */
    fun init(context: Context, callback: BluetoothCallback) {
        appContext = context
        this.callback = callback


        // Check for Bluetooth adapter availability
        if (adapter == null) {
            this.callback?.onAdapterMissing()
        }

        // Notify when the adapter is disabled
        if (adapter?.isEnabled == false) {
            this.callback?.onAdapterDisabled()
        }
    }

    fun isEnabled(): Boolean {
        // False when there is no adapter.
        return  adapter?.isEnabled == true
    }

    /**
     * The caller owns registration; unregisterStateChangeReceiver undoes it.
     */
    fun registerStateChangeReceiver() {
        appContext?.registerReceiver(
            stateChangeReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )

    }

    fun registerLocationReceiver() {
        appContext?.registerReceiver(
            locationReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    /**
     * Unregistering a receiver that is not registered throws on Android, so the exception is
     * logged instead of propagated.
     */
    fun unregisterStateChangeReceiver() {
        try {
            appContext?.unregisterReceiver(stateChangeReceiver)
        } catch (e: Exception) {
            Log.e("BaseActivity", "removeBluetoothListener: ", e)
        }
    }

    /**
     * Same guard as for the state receiver.
     */
    fun unregisterLocationReceiver() {
        try {
            appContext?.unregisterReceiver(locationReceiver)
        } catch (e: Exception) {
            Log.e("BaseActivity", "onDestroy: ", e)
        }
    }

    fun startScan(filters: List<ScanFilter>, isDelayTime: Boolean) {
        try {
            val scanner = BluetoothLeScannerCompat.getScanner()
            // Stopping first keeps one active scan per callback when startScan is called again; a
            // stop with no scan running is only logged.
            try {
                scanner.stopScan(scanCallback)
            } catch (e: Exception) {
                Log.d("BaseActivity", "scanForMatch: $e")
            }

            // Report delay 0 delivers each match through onScanResult rather than in batches, and
            // setLegacy(false) also reports extended advertisements.
            val scanSettings = ScanSettings
                .Builder().setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareFilteringIfSupported(true).build()

            scanner.startScan(
                filters,
                scanSettings,
                scanCallback
            )
        } catch (e: Exception) {
            Log.d("BaseActivity", "scanForMatch: $e")
            // Any failure to get the scanner or start the scan reaches the listener as an
            // unsuccessful, empty result.
            resultListener?.onScanResults(false)
        }
    }

    fun startAdvertising(sessionUuid: String?) {
        try {
            // Stops any earlier advertisement first, so the stop happens even when the checks
            // below return early.
            stopAdvertising()
            // Nothing is advertised while Bluetooth is off or when the session UUID is null or
            // empty.
            if(!isEnabled()||TextUtils.isEmpty(sessionUuid)) return
            // The scan response includes the device name, so the adapter name is set to "v2"
            // before advertising starts.
            adapter?.name = "v2"
            val settings = AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(true)
                .build()

            // A malformed UUID string throws here and is only logged by the outer catch.
            val parcelUuid = ParcelUuid(UUID.fromString(sessionUuid))
            // The main packet carries the session UUID and TX power; the name and service data go
            // in the scan response.
            val data = AdvertiseData.Builder()
                .setIncludeTxPowerLevel(true)
                .addServiceUuid(parcelUuid).build()

            val scanResponse = AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .addServiceData(parcelUuid, "v2".toByteArray())
                .build()

            advertiser?.startAdvertising(settings, data, scanResponse, advertiseCallback)
            // If the name does not read "v2" yet, the whole sequence runs once more, starting with
            // the stop.
            if (adapter?.name != "v2" && !isRetryingName) {
                // The flag keeps the nested call from retrying again, and finally clears it even
                // if that call throws.
                isRetryingName = true
                try {
                    startAdvertising(sessionUuid)
                } finally {
                    isRetryingName = false
                }
            }
        } catch (e: Exception) {
            Log.e(
                "TAG",
                "startAdvertising: ",
                e
            )
        }
    }

    fun stopAdvertising() {
        try {
            // Passes the same callback instance given to startAdvertising, which is how the stack
            // identifies the advertisement to stop.
            advertiser?.stopAdvertising(advertiseCallback)
        } catch (e: Exception) {
            Log.e("TAG", "stopBroadcast: ", e)
        }
    }

    private val advertiseCallbackLazy = lazy { AdvertiseCallbackImpl() }

    private val advertiseCallback get() = advertiseCallbackLazy.value

    fun stopScanning() {
        try {
            val scanner = BluetoothLeScannerCompat.getScanner()
            // Stops the scan started with the shared scanCallback; errors are only logged.
            scanner.stopScan(scanCallback)
        } catch (e: Exception) {
            Log.e("BaseActivity", "stopScanning: ", e)
        }
    }
    /**
     * Forwards each adapter state broadcast to the callback stored by init.
     */
    private class StateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                // A broadcast without EXTRA_STATE yields ERROR, which toState reports as
                // STATE_OFF.
                val state = toState(
                    intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
                    )
                )
                callback?.onStateChanged(state)
                // Checked on every state broadcast, so onAdapterDisabled can fire several times
                // during one switch-off.
                if (adapter?.isEnabled == false) {
                    callback?.onAdapterDisabled()
                }
            }
        }
    }

    private class AdvertiseCallbackImpl : AdvertiseCallback() {
        /**
         * Failure is passed only to the base class; no listener or toast reports it.
         */
        override fun onStartFailure(errorCode: Int) {
            super.onStartFailure(errorCode)
        }

        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
            super.onStartSuccess(settingsInEffect)
            // Shows a toast only when init has stored a context.
            appContext?.apply {
                showToast(this.resources.getString(ResourceIds.advertiseStartedMessage))
            }

        }
    }

}

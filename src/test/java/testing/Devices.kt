package testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.data.model.WebViewHolder
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * The devices around the phone, as a person or the world would work them: the camera's view, the staff's
 * beacon, the device's position, the network's speed, and the web liveness page.
 */
object Devices {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    /** The stand-in camera sees the picture [file] from now on. */
    fun camera(file: String) {
        System.setProperty("camera.picture", file)
    }

    /**
     * The user allows what the current screen asked for in the system's permission dialog: the answer comes through
     * the activity's own dispatch, which also ends its request (a request while one is pending is cancelled).
     */
    fun allow(screen: Screen) {
        val activity = screen.current
        val request = shadowOf(activity).lastRequestedPermission ?: error("No permission was asked for")
        shadowOf(context).grantPermissions(*request.requestedPermissions)
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, request.requestCode, answer)
    }

    /** The bytes that the phone's network receives in each 20 ms that [Screen.settle] lets pass (2 kB: 100 kB/s). */
    var networkBytesPerStep = 2000
        private set

    /** The phone's network slows to 2 kB/s, and each of the app's calls is answered [seconds] later (0: fast again). */
    fun slowNetwork(seconds: Int) {
        networkBytesPerStep = if (seconds > 0) 40 else 2000
        Backend.post("__slow", """{"seconds":$seconds}""")
    }

    /** The user grants the app the Bluetooth and location permissions, and the phone's Bluetooth is on. */
    fun bluetoothOn() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        context.getSystemService(BluetoothManager::class.java).adapter.enable()
    }

    /**
     * A beacon nearby advertises the service [uuid] with the name and service data [kind] ("v1": the staff's phone,
     * "v2": a student's) at signal strength [rssi]: the scans that the app registered get its scan result.
     */
    fun beacon(uuid: String, kind: String, rssi: Int) {
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        val id = UUID.fromString(uuid)
        val uuidBytes = java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .putLong(id.leastSignificantBits).putLong(id.mostSignificantBits).array()
        val name = kind.toByteArray()
        val bytes = byteArrayOf(2, 0x01, 0x06) +
            byteArrayOf(17, 0x07) + uuidBytes +
            byteArrayOf((17 + name.size).toByte(), 0x21) + uuidBytes + name +
            byteArrayOf((1 + name.size).toByte(), 0x09) + name
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        val result = ScanResult(adapter.getRemoteDevice("C0:FF:EE:00:00:${if (kind == "v1") "01" else "02"}"), record, rssi,
            SystemClock.elapsedRealtimeNanos())
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList().forEach { it.onScanResult(ScanSettingsAll, result) }
    }

    private const val ScanSettingsAll = 1 // ScanSettings.CALLBACK_TYPE_ALL_MATCHES

    /** The device is at [latitude], [longitude] (GPS and network agree). */
    fun position(latitude: Double, longitude: Double) {
        val manager = context.getSystemService(LocationManager::class.java)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER)) {
            shadowOf(manager).setProviderEnabled(provider, true)
            shadowOf(manager).simulateLocation(Location(provider).apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = 5f
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    /**
     * The liveness page sends [message] to the app, as its script does through the page's "Mobile" bridge: to the
     * page that [screen] shows, or else to the app's own (pre-warmed) liveness page.
     */
    fun web(screen: Screen, message: String) {
        val page = webViews(screen.current.window.decorView).firstOrNull() ?: WebViewHolder.webView ?: error("No web page")
        val bridge = shadowOf(page).getJavascriptInterface("Mobile") ?: error("The page has no Mobile bridge")
        bridge.javaClass.getMethod("showMessageFromWeb", String::class.java).apply { isAccessible = true }.invoke(bridge, message)
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

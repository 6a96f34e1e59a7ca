// Stand-in for Play services' fused location provider (com.google.android.gms:play-services-location), which needs
// Play services on a device. The app's calls reach it through LocationServices (see the shadow beside this file);
// it answers from the device's own location service (Robolectric's LocationManager): the last known position,
// and each new position for the location callbacks registered. The location settings check passes when the
// device's GPS is on. Only the members the app calls; the others fail as unsupported.
package location.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object StandInFusedLocation {
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    private fun manager(context: Context) = context.getSystemService(LocationManager::class.java)

    private fun allowed(context: Context) = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /** The newest position any of the device's providers knows. */
    private fun lastKnown(context: Context): Location? = manager(context).allProviders
        .mapNotNull { runCatching { manager(context).getLastKnownLocation(it) }.getOrNull() }
        .maxByOrNull { it.elapsedRealtimeNanos }

    fun client(context: Context): FusedLocationProviderClient = proxy { name, args ->
        if (!allowed(context)) throw SecurityException("Location permission is not granted")
        when (name) {
            "getLastLocation" -> Tasks.forResult(lastKnown(context))
            "requestLocationUpdates" -> {
                val callback = args.filterIsInstance<LocationCallback>().single()
                val looper = args.filterIsInstance<Looper>().firstOrNull() ?: Looper.getMainLooper()
                val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                listeners.put(callback, listener)?.let { manager(context).removeUpdates(it) }
                manager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper)
                lastKnown(context)?.let { callback.onLocationResult(LocationResult.create(listOf(it))) }
                Tasks.forResult<Void>(null)
            }
            "removeLocationUpdates" -> {
                args.filterIsInstance<LocationCallback>().forEach { listeners.remove(it)?.let(manager(context)::removeUpdates) }
                Tasks.forResult<Void>(null)
            }
            else -> throw UnsupportedOperationException("$name is not part of the stand-in")
        }
    }

    fun settings(context: Context): SettingsClient = proxy { name, _ ->
        when (name) {
            "checkLocationSettings" ->
                if (manager(context).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                } else {
                    Tasks.forException<LocationSettingsResponse>(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
                }
            else -> throw UnsupportedOperationException("$name is not part of the stand-in")
        }
    }

    private inline fun <reified T> proxy(crossinline answer: (String, List<Any?>) -> Task<*>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args?.get(0)
                "toString" -> "stand-in ${T::class.java.simpleName}"
                else -> answer(method.name, args?.toList().orEmpty())
            }
        } as T
}

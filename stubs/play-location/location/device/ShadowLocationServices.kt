// Stand-in for Play services' fused location provider (see StandInFusedLocation): LocationServices hands out the
// stand-in clients.
package location.device

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class, isInAndroidSdk = false)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = StandInFusedLocation.client(activity)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = StandInFusedLocation.client(context)

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = StandInFusedLocation.settings(activity)

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = StandInFusedLocation.settings(context)
    }
}

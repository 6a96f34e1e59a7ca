/*
 * Location callback that turns each update's latitude and longitude into a LatLng and stores it in
 * the shared state through setLocation.
 */
package imageverify

import android.location.Location
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng

class LocationUpdateHandler(
    private val locationState: MutableState<LatLng>
) : (Location) -> Unit {

    override fun invoke(it: Location) {
        setLocation(
            locationState,
            LatLng(it.latitude, it.longitude)
        )
    }
}

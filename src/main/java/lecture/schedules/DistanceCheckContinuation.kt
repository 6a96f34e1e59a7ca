/*
 * Records the user's position and measures its distance to the current schedule's class location.
 * It stores and applies the inside-radius flag only when that flag changes.
 */
package lecture.schedules

import com.google.android.gms.maps.model.LatLng
import app.data.model.LivenessSessionState
import app.ui.orDefault

// Suspend continuation piece
@Suppress("RedundantSuspendModifier")
suspend fun SchedulesFragment.`DistanceCheckContinuation$check`(userLatLng: LatLng) {
    LivenessSessionState.setLastLocation(userLatLng)
    val lat = viewModel.currentSchedule?.infraItem?.latitude?.toDouble().orDefault()
    val long = viewModel.currentSchedule?.infraItem?.longitude?.toDouble()
        .orDefault()
    val classLatLong = LatLng(lat, long)
    val distanceMeters = distanceBetween(classLatLong, userLatLng)
    // The schedule's own radius wins; geofenceRadius is used when the schedule, its infra item or
    // its radius is null.
    val actualRadiusMeters=  viewModel.currentSchedule?.infraItem?.radius ?: geofenceRadius
    // The user is inside when the radius is at least the distance: radius 100 and distance 80
    // gives true, while distance 120 gives false.
    val mIsGeofencingActive = actualRadiusMeters >= distanceMeters
    println("Distance between the two points: "+viewModel.currentSchedule?.infraItem +" + meters")
    println("Distance between the two points: $distanceMeters meters")
    println("Distance between the two isMatchFound: $mIsGeofencingActive")
    println("Distance userLatLng : $userLatLng")
    // Skipping unchanged results avoids reapplying the same flag on every location update.
    if (mIsGeofencingActive != isGeofencingActive) {
        isGeofencingActive = mIsGeofencingActive
        applyGeofencingFlag(mIsGeofencingActive)
    }
}

/*
 * Checks whether the device's location settings meet a high-accuracy location request and reports
 * the outcome through a LocationResultCallback. checkSystemLocationSettings builds the request and
 * passes it to requestLocationSettings, which queries the Play services settings client and
 * forwards the asynchronous result to an internal LocationSettingsListener. Success maps to
 * onSettingsSatisfied, and a resolvable failure launches the system dialog and maps to
 * onResolutionRequired. With a null activity nothing runs and no callback fires.
 */
package location

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse

class LocationSettingsChecker(private val activity: Activity?, val resultCallback: LocationResultCallback) {

    private fun requestLocationSettings(
        locationRequest: LocationRequest,
        locationSettingsListener: LocationSettingsListener
    ) {
        if (activity != null) {
            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()
            val settingsClient = LocationServices.getSettingsClient(activity)
            val locationSettingsResponseTask =
                settingsClient.checkLocationSettings(locationSettingsRequest)
            // Registering with the activity ties both listeners to it, so they are removed when
            // the activity stops and may never fire if it stops first.
            locationSettingsResponseTask.addOnSuccessListener(activity) { locationSettingsResponse ->
                locationSettingsListener.onSuccess(
                    locationSettingsResponse
                )
            }
            locationSettingsResponseTask.addOnFailureListener(activity) { e: Exception ->
                locationSettingsListener.onFailure(
                    e
                )
            }
        }
    }

    fun checkSystemLocationSettings() {
        if (activity != null) {
            val googleApiClient = GoogleApiClient.Builder(
                activity
            ).addApi(LocationServices.API).build()
            googleApiClient.connect()
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The request only describes the settings to check; no location updates are requested
            // with it here.
            locationRequest.interval = 500
            locationRequest.fastestInterval = 1000
            requestLocationSettings(locationRequest, object :
                LocationSettingsListener {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {
                    resultCallback.onSettingsSatisfied()
                }

                override fun onFailure(exception: Exception) {
                    // Failures that cannot be resolved fall through silently, so the caller gets
                    // no callback in that case.
                    if (exception is ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            exception.startResolutionForResult(
                                activity,
                                2001
                            )
                            // Reached only after the dialog was launched; the user's choice
                            // returns to the activity's onActivityResult under request code 2001,
                            // not through this class.
                            resultCallback.onResolutionRequired()
                        } catch (e: IntentSender.SendIntentException) {
                            Log.e(
                                "LocationManager",
                                "checkSystemLocationSettings: IntentSender.SendIntentException: ${e.message}"
                            )
                            // Ignore the error.
                        }
                    }
                }
            })
            // Runs without waiting for the asynchronous settings check to complete.
            googleApiClient.disconnect()
        }
    }
}

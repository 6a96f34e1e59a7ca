package location

import com.google.android.gms.location.LocationSettingsResponse

/**
 * Visible only inside this module, and used by the settings check.
 */
internal interface LocationSettingsListener {
    // Interface for the callback that determines the result of the location settings check.
    fun onSuccess(locationSettingsResponse: LocationSettingsResponse)
    /**
     * Receives the exception from the failed settings check task.
     */
    fun onFailure(exception: java.lang.Exception)
}

/*
 * Receives a location settings check's outcome: satisfied, or dialog launched.
 */
package location

interface LocationResultCallback {

    fun onSettingsSatisfied()
    fun onResolutionRequired()
}

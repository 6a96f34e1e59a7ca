/*
 * Callback for delivering one liveness check outcome and its nullable details.
 */
package app.liveness.callback

interface LivenessListener {
    fun onLivenessResult(
        uuid: String?,
        eventType: String?,
        isLiveNess: Boolean,
        isNoFacial: Boolean?
    )
}

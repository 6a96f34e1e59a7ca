package app.lecture.mysessions

/**
 * Invokes the callback with true.
 */
class InvokeTrueCallback(
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Always passes true; false can never be sent through this wrapper.
        callback(true)
    }
}

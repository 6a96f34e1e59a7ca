/*
 * Wraps a no-argument action so that callers can invoke the holder with call syntax.
 */
package pelvito.compose

class ActionWrapper(
    private val action: () -> Unit
) {
    operator fun invoke() {
        action()
    }
}

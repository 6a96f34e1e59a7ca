/*
 * Wraps a no-argument callback as a function object that forwards every invoke to it.
 */
package velritec

class ClickCallbackC(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

/*
 * Wraps a dismiss callback as a function object; each invoke runs it once.
 */
package app.lms.overview

class DismissActionLambda(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}

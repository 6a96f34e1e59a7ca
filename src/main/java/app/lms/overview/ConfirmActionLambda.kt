/*
 * Wraps a confirm callback as a function object; each invoke runs it once.
 */
package app.lms.overview

class ConfirmActionLambda(private val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}

/*
 * Wraps any action as a function object; each invoke runs it once.
 */
package app.lms.overview

class InvokeActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}

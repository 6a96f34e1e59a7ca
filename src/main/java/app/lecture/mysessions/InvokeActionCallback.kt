/*
 * Wraps an action as a no-argument callback that runs it on each invoke.
 */
package app.lecture.mysessions

class InvokeActionCallback(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // perform action
        action()
    }
}

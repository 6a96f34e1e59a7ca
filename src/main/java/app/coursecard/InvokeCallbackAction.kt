/*
 * A function object that passes each call on to the wrapped callback.
 */
package app.coursecard

private class InvokeCallbackAction(
        private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() = callback()
}

/*
 * A Function0 that simply delegates each invoke to the stored action.
 */
package chat.ui

private class WrappedAction(private val action: () -> Unit) : Function0<Unit> {
    override operator fun invoke() {
        action()
    }
}

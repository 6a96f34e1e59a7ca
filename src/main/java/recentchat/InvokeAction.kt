/*
 * Wraps a callback in a separate Function0 object that forwards every call.
 */
package recentchat

internal class InvokeAction(
    private val action: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}

/*
 * Wraps a callback as a function object that runs it on invoke.
 */
package pelvito.compose

// Class: ConfirmDismissAction
internal class ConfirmDismissAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Wraps a callback; each invoke runs it exactly once, nothing more.
 */
package pelvito.compose

// Class: HeaderClickAction
internal class HeaderClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Wraps a callback so it can be passed where a function is expected.
 */
package pelvito.compose

// Class: FooterClickAction
internal class FooterClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Wraps a callback; invoking this object runs that callback once.
 */
package pelvito.compose

// Class: RowClickAction
internal class RowClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Wraps a callback, calling it once whenever this is invoked.
 */
package pelvito.compose

// Class: ItemLongClickAction
internal class ItemLongClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

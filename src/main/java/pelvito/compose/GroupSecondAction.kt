/*
 * Wraps a callback and calls it once per invoke, adding nothing.
 */
package pelvito.compose

// Class: GroupSecondAction
internal class GroupSecondAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Function object that forwards each invoke to its wrapped callback.
 */
package pelvito.compose

// Class: ToggleClickAction
internal class ToggleClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

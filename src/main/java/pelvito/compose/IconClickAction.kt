/*
 * Function object that delegates invoke to the callback it holds.
 */
package pelvito.compose

// Class: IconClickAction
internal class IconClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

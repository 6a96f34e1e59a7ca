/*
 * Function object whose invoke just runs the stored callback once.
 */
package pelvito.compose

// Class: PanelClickAction
internal class PanelClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

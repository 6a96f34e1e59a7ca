/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package pelvito.compose

// Class: ExtraClickAction
internal class ExtraClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Function object that forwards each invoke to the wrapped callback.
 */
package pelvito.compose

// Class: ConfirmPrimaryAction
internal class ConfirmPrimaryAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

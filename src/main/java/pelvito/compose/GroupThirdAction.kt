/*
 * Function object forwarding every invoke straight to its wrapped callback.
 */
package pelvito.compose

// Class: GroupThirdAction
internal class GroupThirdAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

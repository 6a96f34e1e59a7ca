/*
 * Function object whose invoke simply calls the stored callback once.
 */
package pelvito.compose

// Class: GroupFirstAction
internal class GroupFirstAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

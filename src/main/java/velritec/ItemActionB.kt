/*
 * Binds one item to a one-argument action, so invoke calls the action with that item.
 */
package velritec

class ItemActionB(
    private val onAction: (DiscussionEditModel) -> Unit,
    private val item: DiscussionEditModel
) : () -> Unit {
    override fun invoke() {
        onAction(item)
    }
}

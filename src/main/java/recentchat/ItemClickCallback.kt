/*
 * Calls onClick with the item captured at construction, which may be null.
 */
package recentchat

internal class ItemClickCallback(
    private val onClick: (ChannelUiList?) -> Unit,
    private val item: ChannelUiList?,
) : () -> Unit {
    override fun invoke() = onClick(item)
}

/*
 * Wraps a no-argument action so that invoking this object runs it.
 */
package recentchat

internal class ListItemCallback(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = action()
}

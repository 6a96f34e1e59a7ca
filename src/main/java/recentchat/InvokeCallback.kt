/*
 * Wraps onClick so that invoking this object calls it with no arguments.
 */
package recentchat

internal class InvokeCallback(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}

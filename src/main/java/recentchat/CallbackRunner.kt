/*
 * Adapts a stored no-argument action into a function object that runs it.
 */
package recentchat

internal class CallbackRunner(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = action()
}

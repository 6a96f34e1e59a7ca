/*
 * Adapts a plain listener lambda into a callable object that runs it.
 */
package app.chat

internal class InvokeCallback(
    private val listener: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = listener()
}

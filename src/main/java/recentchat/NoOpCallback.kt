/*
 * A shared no-argument function object that does nothing and returns Unit.
 */
package recentchat

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}

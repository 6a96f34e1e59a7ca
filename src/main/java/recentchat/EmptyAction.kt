/*
 * A no-op callback for places where a handler is required but ignored.
 */
package recentchat

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}

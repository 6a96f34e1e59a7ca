/*
 * Singleton callback that does nothing, for use where a callback is required.
 */
package pelvito.compose

// Class: NoOpAction
internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Invoking it has no effect; it serves wherever a non-null, no-argument callback is needed.
 */
package chat.ui

internal object EmptyAction : ()->Unit{
    override fun invoke() {
        // no-op
    }
}

/*
 * Wraps a no-argument lambda so that invoking this object runs it.
 */
package imageverify

class DelegatingInvokeAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Works like the plain delegating action: invoking it runs the wrapped lambda.
 */
package imageverify

class DelegatingInvokeAltAction(
    private val action: () -> Unit
): () -> Unit {
    override fun invoke() {
        action()
    }
}

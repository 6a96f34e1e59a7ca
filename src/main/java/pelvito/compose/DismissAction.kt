/*
 * Wraps a dismiss callback so that callers can invoke the holder directly.
 */
package pelvito.compose

class DismissAction(
    private val onDismiss: () -> Unit
) {
    operator fun invoke() = onDismiss()
}

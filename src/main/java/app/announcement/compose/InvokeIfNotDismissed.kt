/*
 * Runs the dismiss callback only if isDismissed was false when this object was built.
 */
package app.announcement.compose

internal class InvokeIfNotDismissed(
    private val isDismissed: Boolean,
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() {
        if(isDismissed.not()) {
            onDismiss()
        }
    }
}

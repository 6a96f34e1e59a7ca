package app.pelvito

import pelvito.PromptUiModel

/**
 * Handler that invokes the provided [onSelect] callback with null.
 */
class SelectOptionAction(private val onSelect: (PromptUiModel?) -> Unit) : () -> Unit {
    override fun invoke() {
        // Always passes null, never a prompt.
        onSelect(null)
    }
}

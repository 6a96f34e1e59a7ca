/*
 * Binds a fixed prompt so that a no-argument invocation passes it to the callback.
 */
package app.pelvito

import pelvito.PromptUiModel

private class SelectedItemAction(
    private val callback: (PromptUiModel) -> Unit,
    private val prompt: PromptUiModel
) : () -> Unit {
    override fun invoke() {
        callback(prompt)
    }
}

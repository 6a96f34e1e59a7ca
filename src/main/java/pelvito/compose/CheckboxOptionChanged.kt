/*
 * Turns a checkbox toggle into a call to the shared six-argument answer callback, with the prompt
 * id and index fixed at construction.
 */
package pelvito.compose

import pelvito.PromptType

class CheckboxOptionChanged(
    private val onAnswer: (String, Int, String, String, Boolean, PromptType) -> Unit,
    private val promptId: String,
    private val index: Int
) {
    fun onCheckboxChanged(optionId: String, checked: Boolean) {
        // The fourth argument is empty, and the toggle's checked state fills the flag.
        onAnswer(
            promptId,
            index,
            optionId,
            "",
            checked,
            PromptType.CHECKBOX_OPTIONS
        )
    }
}

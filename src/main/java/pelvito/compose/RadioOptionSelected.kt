/*
 * Turns a radio selection into a shared answer callback tagged RADIO_OPTIONS, with an empty fourth
 * argument and a false flag.
 */
package pelvito.compose

import pelvito.PromptType

class RadioOptionSelected(
    private val onAnswer: (String, Int, String, String, Boolean, PromptType) -> Unit,
    private val promptId: String,
    private val index: Int
) {
    fun onOptionSelected(optionId: String) {
        onAnswer(
            promptId,
            index,
            optionId,
            "",
            false,
            PromptType.RADIO_OPTIONS
        )
    }
}

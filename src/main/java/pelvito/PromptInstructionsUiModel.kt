/*
 * Holds instruction and hint text as styled Spanned, each with its own attachment list.
 */
package pelvito

import android.text.Spanned

data class PromptInstructionsUiModel(
    val promptName : String,
    val promptInstructions : Spanned,
    val promptHints : Spanned,
    val instructionsAttachment : List<InstructionAttachmentUiModel>,
    val hintAttachment : List<InstructionAttachmentUiModel>,
    val rubricsName : String
)

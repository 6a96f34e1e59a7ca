/*
 * Handles a drag-to-reorder drop by passing the move to AttachmentFile.moveItem, recording the
 * time of the drop, and reporting an answer only when the item changed position.
 */
package pelvito.compose

import androidx.compose.runtime.MutableState
import pelvito.OptionUiModel
import pelvito.PromptType

class DragReorderHandler(
    private val options: List<OptionUiModel>,
    private val dragTimestamp: MutableState<Long>,
    private val onAnswer: (String, Int, String, String, Boolean, PromptType) -> Unit,
    private val promptId: String,
    private val index: Int
) {
    fun onItemMoved(from: Int, to: Int) {
        AttachmentFile.moveItem(options, from, to)
        // This is written on every drop, including one back onto the same slot, so each drop
        // updates dragTimestamp.
        dragTimestamp.value = System.currentTimeMillis()
        // A drop where from equals to sends no answer, while a real move sends DRAGGABLE_OPTIONS
        // with empty option fields.
        if (from != to) {
            onAnswer(
                promptId,
                index,
                "",
                "",
                false,
                PromptType.DRAGGABLE_OPTIONS
            )
        }
    }
}

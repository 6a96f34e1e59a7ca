/*
 * Stores the chosen sub-prompt index. When that sub-prompt is draggable options, it clears a
 * shared flag and sets it again one second later in the given scope.
 */
package app.pelvito

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelvito.PromptType
import pelvito.PromptUiModel

private class OptionSelectHandler(
    private val selectedIndex: MutableState<Int>,
    private val prompt: PromptUiModel,
    private val flag: MutableState<Boolean>,
    private val scope: CoroutineScope
) : (Int) -> Unit {
   override fun invoke(index: Int) {
       selectedIndex.value = index
       // A null sub-prompt does not match, so the flag is left as it is.
       if (prompt.subPrompts[selectedIndex.value]?.promptType == PromptType.DRAGGABLE_OPTIONS) {
           flag.value = false
           scope.launch {
               delay(1_000) // wait 1 second
               flag.value = true
           }
       }
   }
}

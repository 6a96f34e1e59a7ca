/*
 * On each invoke, writes the item's current text field index into the shared MutableState.
 * Composables that read that state then recompose with the new value.
 */
package pelvito.compose

import androidx.compose.runtime.MutableState
import pelvito.FillTheBlankUiItem

// Class: UpdateStateFromProvider
internal class UpdateStateFromProvider(
    private val state: MutableState<Int>,
    private val item: FillTheBlankUiItem
) : () -> Unit {
    override fun invoke() {
        state.value = item.textFieldIndex
    }
}

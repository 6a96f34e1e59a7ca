/*
 * Adapts a single-string callback by pairing each received string with the item's text field
 * index. That index is read from the item at call time, not at construction.
 */
package pelvito.compose

import pelvito.FillTheBlankUiItem

// Class: SelectTextCallback
internal class SelectTextCallback(
    private val onTextSelected: (Int, String) -> Unit,
    private val item: FillTheBlankUiItem
) : (String) -> Unit {
    override fun invoke(text: String) {
        onTextSelected(item.textFieldIndex, text)
    }
}

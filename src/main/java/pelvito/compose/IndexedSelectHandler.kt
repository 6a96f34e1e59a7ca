/*
 * Forwards a chosen index together with the stored text and index.
 */
package pelvito.compose

class IndexedSelectHandler(
    private val onSelect: (String, Int, Int) -> Unit,
    private val text: String,
    private val index: Int
) {
    fun selectIndex(selectedIndex: Int) {
        // Subtracts one from the stored index, so 3 is sent as 2.
        onSelect(text, index - 1, selectedIndex)
    }
}

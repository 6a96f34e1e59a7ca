/*
 * Fills a lazy list with one entry per prompt, and each entry is drawn by ItemContentRenderer with
 * the shared selected index and select callback.
 */
package pelvito.compose

import androidx.compose.foundation.lazy.LazyListScope
import pelvito.PromptUiModel

class LazyRowContent(
    private val items: List<PromptUiModel>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit
) {
    fun buildLazyRow(lazyRow: LazyListScope) {
        // With key = null, items are keyed by position, and the contentType lookup from
        // ItemKeyProvider returns null for every valid index.
        lazyRow.items(
            count = items.size,
            key = null,
            contentType = ItemKeyProvider(items)::itemAt,
            itemContent = { index ->
                ItemContentRenderer(
                    items,
                    selectedIndex,
                    onSelect
                ).renderItem(this, index)
            }
        )
    }
}

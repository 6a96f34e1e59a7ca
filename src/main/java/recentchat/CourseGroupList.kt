/*
 * Fills a lazy list scope B_2 with one ChatChannelItem entry per element of items, then adds one
 * more entry that shows a progress indicator when showProgress is true. lazyColumn.c receives
 * list.size as the item count, which keeps every index that ListItemsContent reads inside the
 * list.
 */
package recentchat

import R.B_2
import ui.frameclock.m_2

internal class CourseGroupList(
    private val items: List<ChannelUiList?>,
    private val userType: String,
    private val outerChanged: Int,
    private val onItemClick: (ChannelUiList?) -> Unit,
    private val showProgress: Boolean,
) : (B_2) -> Unit {
    override fun invoke(lazyColumn: B_2) {
        val list = items
        val type = userType
        val flags = outerChanged
        val onClick = onItemClick
        // NullKeyProvider returns null for any input, so ItemKeyProvider yields null for every
        // index.
        val typeProvider = NullKeyProvider
        lazyColumn.c(
            list.size,
            null,
            ItemKeyProvider(typeProvider, list),
            n0.c_2.c(
                -632812321,
                true,
                ListItemsContent(list, type, flags, onClick),
            ) as (R.f_2, Int, m_2, Int) -> Unit,
        )
        R.A_2.a(
            lazyColumn,
            null,
            null,
            n0.c_2.c(
                15623757,
                true,
                ListHeaderContent(showProgress),
            ),
            3,
            null,
        )
    }
}

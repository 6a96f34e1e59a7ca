/*
 * Renders a sticky list header that shows the given title through AnnouncementDate.
 */
package app.announcement.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class StickyHeaderContent(
    private val title: String
) {
    @Composable
    fun renderHeader(scope: LazyItemScope) {
        AnnouncementDate(title)
    }
}

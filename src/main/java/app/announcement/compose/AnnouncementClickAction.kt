/*
 * Handles a tap on one announcement card. It first reports the opening with the card's id, the
 * given category and its attachment count, then reports the pick only for cards not yet viewed.
 * Last, it starts a coroutine that switches the filter to single-announcement mode and shows the
 * bottom sheet after a 400 ms pause. The id and date go through TextFormatter.valueOrEmpty before
 * either callback gets them.
 */
package app.announcement.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import announcement.AnnouncementCardContent
import announcement.AnnouncementFilterMode
import app.ui.util.TextFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class AnnouncementClickAction(
    private val onAnnouncementOpened: (announcementId: String, announcementType: String, attachmentsCount: Int) -> Unit,
    private val item: AnnouncementCardContent,
    private val category: String,
    private val onAnnouncementPicked: (publishedAt: String, announcementId: String) -> Unit,
    private val scope: CoroutineScope,
    private val filterState: MutableState<AnnouncementFilterMode>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The category goes into the callback's announcementType slot in place of the item's own
        // announcementType.
        onAnnouncementOpened(
            TextFormatter.valueOrEmpty(item.announcementId),
            category,
            item.announcementAttachments.size
        )
        if (item.isViewed.not()) {
            onAnnouncementPicked(
                TextFormatter.valueOrEmpty(item.publishedAt),
                TextFormatter.valueOrEmpty(item.announcementId)
            )
        }
        scope.launch {
            filterState.value = AnnouncementFilterMode.SINGLE_ANNOUNCEMENT
            // The filter is set before the wait and the show, so the sheet opens on
            // single-announcement mode and not on the earlier mode.
            delay(400L)
            bottomSheetState.show()
        }
    }
}

/*
 * Renders the announcement at one list index as a padded, shadowed, bordered card. A tap runs an
 * AnnouncementClickAction built from this class's callbacks, category, coroutine scope, filter
 * state and sheet state. AnnouncementItemContent draws the card's body. The background shows read
 * state: plain white for viewed cards and the unread_announcement color for unread ones.
 */
package app.announcement.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import announcement.AnnouncementCardContent
import announcement.AnnouncementFilterMode
import app.resources.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class LazyAnnouncementItems(
    private val announcements: List<AnnouncementCardContent>,
    private val onAnnouncementOpened: (announcementId: String, announcementType: String, attachmentsCount: Int) -> Unit,
    private val category: String,
    private val onAnnouncementPicked: (publishedAt: String, announcementId: String) -> Unit,
    private val scope: CoroutineScope,
    private val filterState: MutableState<AnnouncementFilterMode>,
    private val bottomSheetState: ModalBottomSheetState
) {
    @Composable
    fun renderLazyItem(scope: LazyItemScope, index: Int) {
        // The index must lie within announcements, or the lookup throws IndexOutOfBoundsException.
        // So the item count the caller gives the lazy list has to equal this list's size.
        val item = announcements[index]
        // A new AnnouncementClickAction is built on each recomposition of this item. Its scope
        // argument is written as this.scope, the class's CoroutineScope, because the bare name
        // scope here means the LazyItemScope parameter.
        Card(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .shadow(
                    elevation = 3.dp,
                    ambientColor = Color(0x33111827),
                    spotColor = Color(0x33111827)
                )
                .border(1.dp, Color(0xFFE5E7EB), RoundedCornerShape(8.dp))
                .clickable(
                    onClick = AnnouncementClickAction(
                        onAnnouncementOpened = onAnnouncementOpened,
                        item = item,
                        category = category,
                        onAnnouncementPicked = onAnnouncementPicked,
                        scope = this.scope,
                        filterState = filterState,
                        bottomSheetState = bottomSheetState
                    )
                ),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = if (item.isViewed) {
                Color.White
            } else {
                // colorResource has to be read during composition, so the unread color is resolved
                // here inside the composable call.
                colorResource(R.color.unread_announcement)
            }
        ) {
            // The card's body shows the same item, formatted for display.
            AnnouncementItemContent(item).renderItem()
        }
    }
}

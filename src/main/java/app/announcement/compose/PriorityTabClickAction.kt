/*
 * Click callback that runs onClick first, then reports AnnouncementFilterMode.PRIORITY as the
 * selected filter mode.
 */
package app.announcement.compose

import announcement.AnnouncementFilterMode

internal class PriorityTabClickAction(
    private val onClick: () -> Unit,
    private val onSelect: (selected: AnnouncementFilterMode) -> Unit
): () -> Unit {
    override operator fun invoke() {
        onClick()
        onSelect(AnnouncementFilterMode.PRIORITY)
    }
}

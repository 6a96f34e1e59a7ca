/*
 * Click callback that runs onClick first, then reports AnnouncementFilterMode.TYPE as the selected
 * filter mode.
 */
package app.announcement.compose

import announcement.AnnouncementFilterMode

internal class FilterTabClickAction(
    private val onClick: () -> Unit,
    private val onSelect: (selected: AnnouncementFilterMode) -> Unit
): () -> Unit {
    override operator fun invoke() {
        onClick()
        onSelect(AnnouncementFilterMode.TYPE)
    }
}

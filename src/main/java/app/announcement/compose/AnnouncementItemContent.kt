/*
 * Turns one announcement card's fields into display strings and hands them to AnnouncementContent.
 * Each text field goes through TextFormatter.valueOrEmpty, and the attachment count goes through
 * CountFormatter.format.
 */
package app.announcement.compose

import androidx.compose.runtime.Composable
import announcement.AnnouncementCardContent
import app.ui.count.CountFormatter
import app.ui.util.TextFormatter

internal class AnnouncementItemContent(
    private val item: AnnouncementCardContent
) {
    @Composable
    fun renderItem() {
        val title = TextFormatter.valueOrEmpty(item.announcementTitle)
        val priority = TextFormatter.valueOrEmpty(item.announcementPriority)
        val type = TextFormatter.valueOrEmpty(item.announcementType)
        val description = TextFormatter.valueOrEmpty(item.announcementDescription)
        // The paperclip label comes only from the number of attachments, not from their contents.
        // An empty list is formatted as a count of 0.
        val paperclip = CountFormatter.format(item.announcementAttachments.size)
        val date = TextFormatter.valueOrEmpty(item.publishedAt)
        val priorityColor = TextFormatter.valueOrEmpty(item.priorityColorCode)
        AnnouncementContent(
            title = title,
            priority = priority,
            type = type,
            description = description,
            paperclip = paperclip,
            date = date,
            priorityColor = priorityColor
        )
    }
}

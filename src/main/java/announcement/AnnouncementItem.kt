/*
 * Groups the announcement cards that share one date under that date string.
 */
package announcement

data class AnnouncementItem(val announcementDate: String, val announcementItem: List<AnnouncementCardContent>)

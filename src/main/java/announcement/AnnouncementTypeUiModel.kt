/*
 * One type filter entry whose selection flag can change in place.
 */
package announcement

data class AnnouncementTypeUiModel(
    val announcementName: String,
    var isSelected: Boolean
)

/*
 * Holds one announcement card as the screen shows it. isViewed is its only var, so it can change
 * after construction while every other field stays fixed.
 */
package announcement

data class AnnouncementCardContent(
    val announcementId: String?,
    val announcementTitle: String?,
    val announcementPriority: String?,
    val announcementType: String?,
    val announcementDescription: String?,
    var isViewed: Boolean,
    val announcementAttachments: List<AttachmentUiModel>,
    val announcementSendBy: String,
    val publishedAt: String?,
    val priorityColorCode: String?
)

/*
 * Holds the read-only announcement screen state that AnnouncementViewModelState.toUiState builds,
 * copying each field and renaming singleAnnouncement to selectedAnnouncement.
 */
package announcement

/**
 * Every property is a val, so changing state means creating a new instance.
 */
data class AnnouncementUiState(
    val isLoading: Boolean,
    val isPaginating: Boolean,
    val announcements: List<AnnouncementItem>,
    val selectedAnnouncement: AnnouncementCardContent?,
    val announcementTypeList: List<AnnouncementTypeUiModel>,
    val priorityTypeList: List<AnnouncementTypeUiModel>,
    val lastUpdate: Long,
    val isEndReached: Boolean,
    val totalAnnouncements: Int,
    val isFilterAppliedInPriority: Boolean,
    val isFilterAppliedInType: Boolean,
    val announcementTypeFilterCount: Int,
    val announcementPriorityFilterCount: Int
)

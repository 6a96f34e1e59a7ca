/*
 * Keeps announcement screen state with a default for every field and turns it into
 * AnnouncementUiState through toUiState. A fresh instance starts not loading, with empty lists,
 * zero counts, no single announcement, and lastUpdate set to the clock time at construction;
 * copy() keeps the earlier lastUpdate unless it is passed again.
 */
package announcement

data class AnnouncementViewModelState(
    val isLoading: Boolean = false,
    val isPaginating: Boolean = false,
    val announcements: List<AnnouncementItem> = arrayListOf(),
    val singleAnnouncement: AnnouncementCardContent? = null,
    val announcementTypeList: List<AnnouncementTypeUiModel> = emptyList(),
    val priorityTypeList: List<AnnouncementTypeUiModel> = emptyList(),
    val lastUpdate: Long = System.currentTimeMillis(),
    var isEndReached: Boolean = false,
    val totalAnnouncements: Int = 0,
    val isFilterAppliedInPriority: Boolean = false,
    val isFilterAppliedInType: Boolean = false,
    val announcementTypeFilterCount: Int = 0,
    val announcementPriorityFilterCount: Int = 0
) {
    /**
     * Maps field for field; isEndReached is a var, so its value at call time is used, and list
     * references are passed on, not copied.
     */
    fun toUiState(): AnnouncementUiState = AnnouncementUiState(
        isLoading = isLoading,
        isPaginating = isPaginating,
        announcements = announcements,
        selectedAnnouncement = singleAnnouncement,
        announcementTypeList = announcementTypeList,
        priorityTypeList = priorityTypeList,
        lastUpdate = lastUpdate,
        isEndReached = isEndReached,
        totalAnnouncements = totalAnnouncements,
        isFilterAppliedInPriority = isFilterAppliedInPriority,
        isFilterAppliedInType = isFilterAppliedInType,
        announcementTypeFilterCount = announcementTypeFilterCount,
        announcementPriorityFilterCount = announcementPriorityFilterCount
    )
}

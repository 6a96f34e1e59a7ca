/*
 * The view model keeps this state and turns it into the UI snapshot by copying each field.
 */
package app.session

/**
 * The defaults give an empty list on the overview screen with no remark selected. lastUpdated is
 * stamped when each instance is built.
 */
data class DisciplinaryRemarksViewModelState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isPaginating: Boolean = false,
    var isEndReached: Boolean = false,
    var totalRemarks: Int = 0,
    val lastUpdated: Long = System.currentTimeMillis(),
    val remarkList: List<DisciplinaryRemarksModel>? = arrayListOf(),
    val screenType: RemarksScreenType = RemarksScreenType.OVERVIEW,
    val remarkModel: DisciplinaryRemarksModel? = null,
) {

    /**
     * isEndReached and totalRemarks are copied by value, so later writes to those vars do not
     * change a snapshot already returned.
     */
    fun toUiState(): DisciplinaryRemarksUiState =
        DisciplinaryRemarksUiState(
            isLoading = isLoading,
            isRefreshing = isRefreshing,
            isPaginating = isPaginating,
            isEndReached = isEndReached,
            totalRemarks = totalRemarks,
            lastUpdated = lastUpdated,
            remarkList = remarkList,
            screenType = screenType,
            remarkModel = remarkModel,
        )

}

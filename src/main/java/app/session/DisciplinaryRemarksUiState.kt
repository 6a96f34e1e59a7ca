/*
 * A snapshot that the route reads. Unlike the view model state, every field here is val.
 */
package app.session

data class DisciplinaryRemarksUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isPaginating: Boolean,
    val isEndReached: Boolean,
    val totalRemarks: Int,
    val lastUpdated: Long,
    val remarkList: List<DisciplinaryRemarksModel>?,
    val screenType: RemarksScreenType,
    val remarkModel: DisciplinaryRemarksModel?,
)

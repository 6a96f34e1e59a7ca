/*
 * Holds the loading flag, institute list and timestamp, and copies them unchanged into the UI
 * state; copy keeps the original lastUpdated.
 */
package ralnoRa

import com.zalvario.module.auth.data.source.remote.model.CollegeListModel

internal data class RalnoRaViewModelState(
    val isLoading: Boolean = false,
    val collegeList: MutableList<CollegeListModel> = mutableListOf(),
    val lastUpdated: Long = System.currentTimeMillis()
) {
    fun toUiState(): RalnoRaUiState {
        return RalnoRaUiState(
            isLoading = isLoading,
            collegeList = collegeList,
            lastUpdated = lastUpdated
        )
    }
}

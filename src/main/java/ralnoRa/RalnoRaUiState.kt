/*
 * Holds a loading flag, an optional college list, and lastUpdated.
 */
package ralnoRa

import com.zalvario.module.auth.data.source.remote.model.CollegeListModel

data class RalnoRaUiState(
    val isLoading: Boolean?,
    val collegeList: List<CollegeListModel>?,
    val lastUpdated:Long
)

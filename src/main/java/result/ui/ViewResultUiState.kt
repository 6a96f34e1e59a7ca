package result.ui

/**
 * Mutable-by-copy state behind ViewResultViewModel.state; toUiModel gives the read-only snapshot
 * the route shows.
 */
data class ViewResultUiState(
    val isLoading: Boolean = false,
    val lastUpdate: Long = System.currentTimeMillis(),
    val activityName: String? = "",
    val sessionName: String? = "",
    val individualActivityResult: List<IndividualActivityResultUiModel>? = null,
    val attendedQuestion: String = "",
    val totalQuestion: String = "",
    val overallScoredMark: String = "",
    val totalMark: String = ""
) {
    fun toUiModel(): ViewResultUiModel = ViewResultUiModel(
        isLoading = isLoading,
        lastUpdate = lastUpdate,
        activityName = activityName,
        sessionName = sessionName,
        individualActivityResult = individualActivityResult,
        attendedQuestion = attendedQuestion,
        totalQuestion = totalQuestion,
        overallScoredMark = overallScoredMark,
        totalMark = totalMark
    )
}

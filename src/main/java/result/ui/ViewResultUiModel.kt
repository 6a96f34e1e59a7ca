/*
 * Holds the whole result screen state: a loading flag, names, per-question results, and summary
 * counts and marks as strings.
 */
package result.ui

data class ViewResultUiModel(
    val isLoading: Boolean,
    val lastUpdate: Long,
    val activityName: String?,
    val sessionName: String?,
    val individualActivityResult: List<IndividualActivityResultUiModel>?,
    val attendedQuestion: String,
    val totalQuestion: String,
    val overallScoredMark: String,
    val totalMark: String
)

/*
 * Quiz screen state; the router defaults the null loading flag and question list.
 */
package app.vallalor.ui

data class VallaLorUiModel(
    val isLoading: Boolean?,
    val quizTitle: String?,
    val questionList: List<QuestionsUi>?,
    val isAllOptionClicked: Boolean,
    val isEnableSubmitButton: Boolean,
    val lastUpdated: Long,
)

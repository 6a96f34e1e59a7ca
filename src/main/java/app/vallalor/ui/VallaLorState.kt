/*
 * Immutable screen state whose toUiModel copies all six fields unchanged into a VallaLorUiModel,
 * and whose toString prints every field.
 */
package app.vallalor.ui

/**
 * Used for producing the [VallaLorUiModel].
 */
data class VallaLorState(
    val isLoading: Boolean = false,
    val quizTitle: String? = null,
    val lastUpdated: Long = System.currentTimeMillis(),
    val questionList: List<QuestionsUi>? = emptyList(),
    val isAllOptionClicked: Boolean = false,
    val isEnableSubmitButton: Boolean = true
) {
    /**
     * A pure one-to-one mapping. lastUpdated carries the time read from the clock when this state
     * was built, not the time of the mapping call.
     */
    fun toUiModel() = VallaLorUiModel(
        isLoading = isLoading,
        quizTitle = quizTitle,
        questionList = questionList,
        isAllOptionClicked = isAllOptionClicked,
        isEnableSubmitButton = isEnableSubmitButton,
        lastUpdated = lastUpdated
    )

    override fun toString(): String {
        return "VallaLorViewModelState(isLoading=$isLoading, quizTitle=$quizTitle, " +
                "lastUpdated=$lastUpdated, questionList=$questionList, " +
                "isAllOptionClicked=$isAllOptionClicked, isEnableSubmitButton=$isEnableSubmitButton)"
    }
}

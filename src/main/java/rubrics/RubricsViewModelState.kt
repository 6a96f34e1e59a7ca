/*
 * Holds the rubric screen's state as an immutable value and converts it into a UI model with the
 * same fields.
 */
package rubrics

import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.Dimensional

data class RubricsViewModelState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val criteriaItem: List<CriteriaModel>? = ArrayList(),
    val dimensionalItem: List<Dimensional>? = ArrayList(),
    val scoreType: String? = "",
    val rubricsType: String? = "",
    val totalScore: Int? = 0,
    ) {
    /**
     * Copies all seven fields one to one; a new state field must also be added here and to
     * RubricsUiModel to reach the UI.
     */
    fun toUiModel(): RubricsUiModel{
        return RubricsUiModel(
            isLoading = isLoading,
            lastUpdated = lastUpdated,
            criteriaItem = criteriaItem,
            dimensionalItem = dimensionalItem,
            scoreType = scoreType,
            rubricsType = rubricsType,
            totalScore = totalScore
        )
    }

    /**
     * Unlike the state, these fields have no defaults, so every value must be passed explicitly.
     */
    data class RubricsUiModel(
        val isLoading: Boolean?,
        val lastUpdated: Long?,
        val criteriaItem: List<CriteriaModel>?,
        val dimensionalItem: List<Dimensional>?,
        val scoreType: String?,
        val rubricsType: String?,
        val totalScore: Int?
    )
}

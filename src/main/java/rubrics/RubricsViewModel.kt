/*
 * Loads a rubric's criteria from the repository and exposes them as UI state, marking which
 * dimensionals were already chosen. handleIntent reads the rubric id, the title and a JSON list of
 * saved selections from the intent extras, then calls loadRubrics. loadRubrics fetches the
 * criteria, selects the first one and computes the total possible score. The saved selections in
 * rubrics must be set before loading, because getDimensionals reads them to flag each dimensional
 * and copy its points. selectCriteria later moves the selection in place, and every change goes
 * through uiState, which uiStateFlow maps to a UI model.
 */
package rubrics

import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.model.LivenessSessionState
import app.data.model.RubricType
import app.data.repository.AssignmentRepository
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.toJson
import app.ui.util.formatOrDefault
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Rubric
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.Dimensional
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rubrics.RubricsViewModelState.RubricsUiModel

class RubricsViewModel(
    private val assignmentRepository: AssignmentRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {
    /**
     * Holds at most the one id from the latest intent, because handleIntent clears it first.
     */
    private var rubricIds = arrayListOf<String?>()
    /**
     * Saved selections decoded from the intent, matched to criteria by criteriaId.
     */
    var rubrics: List<Rubric>? = arrayListOf()
        private set
    var assignmentTitle = ""
        private set
    /**
     * Criteria from the last successful fetch; getDimensionals mutates their dimensionals.
     */
    private var rubricItems: List<RubricItem?> = arrayListOf()
    private val uiState: MutableStateFlow<RubricsViewModelState>

    val uiStateFlow: StateFlow<RubricsUiModel>

    init {
        uiState = MutableStateFlow(RubricsViewModelState(isLoading = false))
        // Eager sharing with a mapped initial value lets selectCriteria read uiStateFlow.value at
        // once.
        uiStateFlow = uiState
            .map { it.toUiModel() }
            .stateIn(
                viewModelScope, SharingStarted.Eagerly,
                uiState.value.toUiModel()
            )
    }

    /**
     * Only the criterion whose id equals rubricsId is selected, so an empty id selects none.
     */
    private fun buildCriteriaModels(items : List<RubricItem?>, rubricsId: String?) = items.map {
        CriteriaModel(it?.id, it?.criteria?.name, it?.id == rubricsId)
    }

    /**
     * Flags each dimensional of the matching criterion as selected when the saved rubric with that
     * criteriaId lists its id, and copies the saved points; with no saved match both become null.
     * Returns null when no criterion matches.
     */
    private fun getDimensionals(rubricId: String?): List<Dimensional>? {
        rubricItems.firstOrNull {
            it?.id == rubricId
        }?.dimensional?.forEach {
            it.isSelected = rubrics?.firstOrNull { rubrics -> rubrics.criteriaId == rubricId
            }?.dimensional?.any { dimensional ->  dimensional.dimensionalId == it.id}
            it.points = rubrics?.firstOrNull { rubrics -> rubrics.criteriaId == rubricId
            }?.dimensional?.firstOrNull { dimensional ->  dimensional.dimensionalId == it.id}?.points
        }
        return rubricItems.firstOrNull {
            it?.id == rubricId
        }?.dimensional
    }

    private fun loadRubrics() {
        uiState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            val token = LivenessSessionState.pendingToken ?: formatOrDefault(preferenceManager.institutionCalendar)
            val rubricsResponse = assignmentRepository.getAssignmentRubrics(rubricIds.filterNotNull(), token
            )
            // On a null or empty response only the loading flag is cleared, and earlier items
            // stay.
            if (rubricsResponse != null
                && rubricsResponse.rubricData != null
                && rubricsResponse.rubricData.isNotEmpty()
            ) {
                rubricItems = rubricsResponse.rubricData.first()?.rubrics ?: emptyList()
                // The first criterion is selected by default; empty data gives an empty id, so no
                // dimensionals are shown.
                val selectedRubricId = if (rubricItems.isNotEmpty()) {
                    rubricItems.first()?.id
                } else {
                    ""
                }
                
                uiState.update {
                    it.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis(),
                        criteriaItem = buildCriteriaModels(rubricItems,selectedRubricId),
                        dimensionalItem = getDimensionals(selectedRubricId),
                        scoreType =if(rubricsResponse.rubricData.isNotEmpty()) rubricsResponse.rubricData.first()?.scoreType else "",
                        rubricsType = if(rubricItems.isNotEmpty()) rubricItems.first()?.rubricsType else "",
                        totalScore = calculatePossiblePoints(rubricItems)
                    )
                }
            } else {
                uiState.update {
                    it.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis()
                    )
                }
            }
        }
    }

    /**
     * A dimensional-type criterion counts its highest max and any other type counts the sum; for
     * maxes 3 and 5 that is 5 or 8. A null max counts as 0.
     */
    private fun calculatePossiblePoints(rubricsItem: List<RubricItem?>): Int {
        var totalPossiblePoints = 0
        rubricsItem.forEach { rubricItem ->
            val criterionScore =
                // If it's a dimensional score type, take the highest "max" value from dimensionals
                if (rubricItem?.rubricsType.equals(RubricType.DIMENSIONAL.value, ignoreCase = true)) {
                    rubricItem?.dimensional?.maxOfOrNull { it.max ?: 0 } ?: 0
                } else {
                    // Otherwise, sum all "max" values
                    rubricItem?.dimensional?.sumOf { it.max ?: 0 } ?: 0
                }
            totalPossiblePoints += criterionScore
        }


        return totalPossiblePoints
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        rubricIds.clear()
        val rubricId = intent.extras?.getString("key_assignment_rubrics")
        val gson = Gson()
        val rubricsString = intent.extras?.getString("key_assignment_dimensional")
        val rubricsType = object : TypeToken<List<Rubric>>() {}.type
        // Missing JSON yields an empty list, so no dimensional is marked selected.
        rubrics = rubricsString?.let { gson.fromJson<List<Rubric>>(it, rubricsType) } ?: emptyList<Rubric>()

        Log.d("rubricsID", rubrics.toJson())
        Log.d("rubricsID", rubricId.toString())
        assignmentTitle = intent.extras?.getString("key_assignment_title") ?: ""
        // A missing extra adds null, which filterNotNull drops before the request.
        rubricIds.add(rubricId)
        loadRubrics()
    }

    fun selectCriteria(item: CriteriaModel) {
        // Mutates the shown CriteriaModel objects in place so only the tapped criterion stays
        // selected.
        uiStateFlow.value.criteriaItem?.forEach { it.isSelected = item.rubricId == it.rubricId }
        // Recomputes the dimensionals for the tapped criterion and takes its rubricsType, which is
        // null if no fetched item matches.
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                dimensionalItem = getDimensionals(item.rubricId),
                rubricsType = rubricItems.firstOrNull { rubricItem ->
                    rubricItem?.id == item.rubricId
                }?.rubricsType
            )
        }
    }
}

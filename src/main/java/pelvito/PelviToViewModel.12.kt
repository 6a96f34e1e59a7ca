package pelvito

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.extensions.orDefault
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.ui.base.BaseViewModel
import app.ui.toJson
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.AddRemarksActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.rubrics.RubricsActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PelviToViewModel : BaseViewModel() {
    private var assignmentResponse: GetAssignmentResponse? = null

    private val uiState = MutableStateFlow(AssignmentViewModelState())

    private var assignmentId: String? = null
    private var courseVersion: String? = null
    private var courseName: String? = null

    private var assignmentName: String? = null
    private val assignmentDetails: StateFlow<AssignmentUiState> = uiState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUiState())

    private val prompts: MutableList<PromptUiModel> = mutableListOf()
    private var selectedPromptId: String? = null

    fun removeAttachment(
        promptQuestionNumber: Int, subPromptQuestionNumber: Int,
        promptId: String, promptIndex: Int, attachmentIndex: Int, assignmentPrompt: List<PromptUiModel?>
    ) {
        // Assignments without prompts keep their attachments on one item, so the prompt tree is
        // only searched for other item types.
        if (assignmentDetails.value.assignmentType.value == ItemType.TYPE_ASSIGNMENT.value) {
            val assignmentDetails: AssignmentWithoutPromptResponse? =
                assignmentDetails.value.assignmentWithoutPromptItem
            // This removes from the list in place, which is the list the current state already
            // holds. If there is no item or no attachments, nothing is removed but the timestamp
            // still changes.
            assignmentDetails?.attachments?.removeAt(index = attachmentIndex)
            // StateFlow drops a value that equals the current one, and the copy holds the same
            // mutated list. A fresh timestamp makes the new state differ, so it is emitted.
            uiState.update {
                it.copy(
                    assignmentWithoutPromptItem = assignmentDetails,
                    localUpdateTimeStamp = System.currentTimeMillis()
                )
            }
        } else {
            // Search this level by id first. On a miss, the search descends into the sub-prompts
            // of the entry at promptQuestionNumber, or the entry at subPromptQuestionNumber if
            // that one has none. The same indexes are reused at every depth, so they must be valid
            // for every list visited.
            val matching: PromptUiModel? = assignmentPrompt.firstOrNull { it?.promptId == promptId }
            if (matching != null) {
                matching.attachmentItem.removeAt(index = attachmentIndex)
            } else {
                // An empty list ends the descent without removing anything.
                if (assignmentPrompt.isNotEmpty()) {
                    // Prompt not found on this level, so continue with the sub-prompts
                    val firstPromptList = assignmentPrompt[promptQuestionNumber]?.subPrompts.orEmpty()
                    val nestedList = if (firstPromptList.isNotEmpty()) {
                        firstPromptList
                    } else {
                        assignmentPrompt[subPromptQuestionNumber]?.subPrompts.orEmpty()
                    }
                    removeAttachment(
                        promptQuestionNumber, subPromptQuestionNumber, promptId, promptIndex,
                        attachmentIndex, nestedList
                    )
                }
            }
            // This runs at every level of the recursion, including levels where nothing matched.
            uiState.update {
                it.copy(
                    localUpdateTimeStamp = System.currentTimeMillis()
                )
            }
        }
    }

    fun selectOption(
        promptQuestionNumber: Int, subPromptQuestionNumber: Int, promptId: String, promptIndex: Int,
        questionNo: Int, optionIndex: Int, optionId: String, assignmentPrompt: List<PromptUiModel?>
    ) {
        val matching: PromptUiModel? = assignmentPrompt.firstOrNull { it?.promptId == promptId }
        if (matching != null) {
            // optionIndex picks both the blank's option list and the answer slot it fills. Both
            // must hold at least optionIndex + 1 entries.
            val promptOption: List<PromptOption> = matching.blankOptions.get(index = optionIndex)
            val answerValue: MutableList<String> = matching.fillTheBlankAnswer
            val newOption = promptOption.firstOrNull { it.optionId == optionId.orDefault() }
            // An id with no matching option writes the default name into the slot.
            answerValue[optionIndex] = newOption?.optionName.orDefault()

            // Only one option per blank stays selected. Picking one clears the others.
            promptOption.forEach {
                it.isOptionSelected = it.optionId == optionId
            }
            val isSelected = promptOption.map { it.isOptionSelected }
            // The question counts as answered when any option of this blank is selected.
            matching.isMandatoryQuestionAnswered = isSelected.contains(element = true)
        } else {
            if (assignmentPrompt.isNotEmpty()) {
                // Prompt not found on this level, so continue with the sub-prompts
                var nextPromptList: List<PromptUiModel>? =
                    assignmentPrompt[promptQuestionNumber]?.subPrompts
                if (nextPromptList.isNullOrEmpty()) {
                    nextPromptList = assignmentPrompt[subPromptQuestionNumber]?.subPrompts.orEmpty()
                }
                selectOption(
                    promptQuestionNumber, subPromptQuestionNumber,
                    promptId, promptIndex, questionNo, optionIndex,
                    optionId, nextPromptList
                )
            }
        }
        // The published prompts are the view model's own list, not the list passed in. The update
        // runs at every recursion level.
        uiState.update {
            it.copy(
                prompts = prompts,
                localUpdateTimeStamp = System.currentTimeMillis()
            )
        }
    }

    fun selectPrompt(model: PromptUiModel?) {
        selectedPromptId = model?.promptId
        uiState.update {
            it.copy(
                promptInstructions = model?.promptInstructions,
                isPromptAvailable = model?.promptInstructions?.let {
                    // This is true if any of the four instruction or hint fields is non-empty. A
                    // null model clears the instructions and sets it to false.
                    it.promptInstructions.isNullOrEmpty().not() || it.promptHints.isNullOrEmpty()
                        .not() || it.instructionsAttachment.isNullOrEmpty()
                        .not() || it.hintAttachment.isNullOrEmpty().not()
                } ?: false
            )
        }
    }

    fun navigateToRemarks() {
        // A course name passed in wins over the one in the response.
        val courseDetails = (if (courseName.isNullOrEmpty().not()) {
            courseName
        } else {
            assignmentResponse?.data?.courseName
        }).orDefault()

        val subject = if (assignmentResponse?.data?.subject.isNullOrEmpty().not()) {
            // Only the first subject is sent. If there is none, an empty string is sent.
            assignmentResponse?.data?.subject?.firstOrNull()?.subjectName.orDefault()
        } else {
            ""
        }

        navigate(
            ActivityNavigation(
                AddRemarksActivity::class.java,
                clearBackStack = false,
                options = ActivityNavigationOptions().apply {
                    extras = Bundle().apply {
                        putString(
                            "key_assignment_status",
                            assignmentResponse?.data?.studentData?.status
                        )
                        putString("key_assignment_id", assignmentId)
                        putString(
                            "key_assignment_title",
                            assignmentResponse?.data?.basic?.title
                        )
                        putString("key_assignment_course", courseDetails)
                        putString(
                            "key_assignment_subjectName",
                            subject
                        )
                        putString(
                            "key_assignment_category",
                            assignmentResponse?.data?.basic?.category?.name
                        )
                        putString("key_course_version", courseVersion)
                        // This is the raw value, so it may be null even when key_assignment_course
                        // fell back to the response.
                        putString("key_course_name", courseName)
                    }
                }
            )
        )
    }

    fun navigateToRubrics(promptModel: PromptUiModel?) {
        // The evaluation rubric of the assignment wins over the prompt's own rubric.
        val rubricsId =
            assignmentResponse?.data?.basic?.evaluation?.rubricsId?.id ?: promptModel?.rubricsId

        val selectedDimensionalRubricsItems =
            assignmentResponse?.data?.staffData?.rubrics?.filter { it.selected }?.toJson()

        // A null or empty list becomes an empty list, so the prompt branch always sends serialized
        // JSON.
        val dimensionalRubricsItems =
            promptModel?.rubricsItem.takeIf { !it.isNullOrEmpty() } ?: emptyList()

        // Plain assignments send the rubrics the staff selected. Otherwise the prompt's own rubric
        // id and items are sent.
        if (assignmentName == ItemType.TYPE_ASSIGNMENT.value) {
            navigate(
                ActivityNavigation(
                    RubricsActivity::class.java,
                    clearBackStack = false,
                    options = ActivityNavigationOptions().apply {
                        extras = Bundle().apply {
                            putString("key_assignment_rubrics", rubricsId)
                            putString(
                                "key_assignment_dimensional",
                                selectedDimensionalRubricsItems
                            )
                            putString(
                                "key_assignment_title",
                                assignmentResponse?.data?.basic?.title
                            )
                        }
                    }
                )
            )
        } else {
            navigate(
                ActivityNavigation(
                    RubricsActivity::class.java,
                    clearBackStack = false,
                    options = ActivityNavigationOptions().apply {
                        extras = Bundle().apply {
                            putString("key_assignment_rubrics", promptModel?.rubricsId)
                            putString(
                                "key_assignment_dimensional",
                                dimensionalRubricsItems.toJson()
                            )
                            putString(
                                "key_assignment_title",
                                assignmentResponse?.data?.basic?.title
                            )
                        }
                    }
                )
            )
        }
    }
}

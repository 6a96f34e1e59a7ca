/*
 * Holds the assignment screen state that the UI reads. Every field is required, and
 * AssignmentViewModelState.toAssignmentUiState fills them all.
 */
package pelvito

import app.data.model.ItemType

/**
 * prompts is read-only here, but it is handed the view model's MutableList by reference, so later
 * changes to that list show up in this state.
 */
data class AssignmentUiState(
    val isLoading: Boolean,
    val isAttachmentUploading: Boolean,
    val assignmentType: ItemType,
    val assignmentStatus: AssignmentStatusType,
    val rubricsType: RubricsType,
    val assignmentLevelRubrics: RubricsUiModel?,
    val assignmentDetails: AssignmentDetails2?,
    val prompts: List<PromptUiModel>,
    val assignmentWithoutPromptItem: AssignmentWithoutPromptUiModel?,
    val commandsCount: Int?,
    val lastUpdate: Long?,
    val scoreUnitType: ScoreUnitType,
    val totalAnsweredPrompts: Int,
    val assignmentInstructionsUiModel: AssignmentInstructionsUiModel?,
    val promptInstructions: PromptInstructionsUiModel?,
    val isShowPromptInstructions: Boolean,
    val isMandatoryQuestionAnswered: Boolean
)

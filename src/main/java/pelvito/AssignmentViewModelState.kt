/*
 * Holds assignment screen state with a default for every field, so a bare instance is not loading,
 * is prompt-typed, sits at START_ASSIGNMENT and has no rubrics. toAssignmentUiState turns it into
 * the UI-facing AssignmentUiState.
 */
package pelvito

import app.data.model.ItemType

/**
 * The data class copy() keeps the same assignmentPrompts list object, so changing that list after
 * a copy changes both states. Pass a new list when the new state must differ.
 */
data class AssignmentViewModelState(
    val isLoading: Boolean =false,
    val isAttachmentUploading: Boolean = false,
    val assignmentType: ItemType = ItemType.TYPE_PROMPT,
    val assignmentStatus: AssignmentStatusType = AssignmentStatusType.START_ASSIGNMENT,
    val rubricsType: RubricsType = RubricsType.NO_RUBRICS,
    val assignmentLevelRubrics: RubricsUiModel? = null,
    val assignmentDetails: AssignmentDetails2? = null,
    val assignmentPrompts: MutableList<PromptUiModel> = mutableListOf(),
    val assignmentWithoutPromptItem: AssignmentWithoutPromptUiModel? = null,
    val commandsCount: Int? = 0,
    val lastUpdate:Long?=null,
    val scoreUnitType: ScoreUnitType = ScoreUnitType.MARK,
    val totalAnsweredPrompts: Int = 0,
    val assignmentInstructionsUiModel: AssignmentInstructionsUiModel? = null,
    val promptInstructions:PromptInstructionsUiModel? = null,
    val isShowPromptInstructions: Boolean = false,
    val isMandatoryQuestionAnswered: Boolean = false,
){
    /**
     * Arguments are passed by position, so their order must match AssignmentUiState's constructor.
     * Swapping two adjacent Booleans would still compile. assignmentPrompts becomes prompts.
     */
    fun toAssignmentUiState() =
        AssignmentUiState(
            isLoading,
            isAttachmentUploading,
            assignmentType,
            assignmentStatus,
            rubricsType,
            assignmentLevelRubrics,
            assignmentDetails,
            assignmentPrompts,
            assignmentWithoutPromptItem,
            commandsCount,
            lastUpdate,
            scoreUnitType,
            totalAnsweredPrompts,
            assignmentInstructionsUiModel,
            promptInstructions,
            isShowPromptInstructions,
            isMandatoryQuestionAnswered,
        )
}

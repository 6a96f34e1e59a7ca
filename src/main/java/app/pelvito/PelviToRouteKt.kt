/*
 * Turns the view model's prompt state into plain arguments and callbacks for PelviToContent. The
 * state flow is collected as Compose state, and each field is read from its current value, so
 * every new emission recomposes the screen with fresh values. Nullable assignment details fall
 * back through orDefault. Several values come straight from view model getters rather than from
 * the collected state. Those are read again on each recomposition, but a change to them does not
 * by itself trigger one. User actions are not handled here; each callback only forwards its
 * arguments to the matching view model method.
 */
package app.pelvito

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ids2.ResourceIds
import app.ui.orDefault
import app.ui.util.orDefault
import app.util.orZero
import pelvito.PelviToViewModel
import pelvito.SubmissionStatus

/**
 * Reads the prompt state and forwards plain values and view model callbacks to
 * PelviToContent.
 */
@Composable
fun PelviToRoute(viewModel: PelviToViewModel) {
    // collectAsState is called here without an initial value, so getPromptsState must return a
    // StateFlow; that flow's current value is the first thing shown.
    val promptsStateAnimatedState = viewModel.getPromptsState().collectAsState()
    val isLoading = promptsStateAnimatedState.value.isLoading
    val scoreUnitType = promptsStateAnimatedState.value.scoreUnitType
    val isAttachmentUploading = promptsStateAnimatedState.value.isAttachmentUploading
    // When assignmentDetails is null, title and the other detail fields below all take their
    // orDefault fallbacks instead of failing.
    val title = promptsStateAnimatedState.value.assignmentDetails?.title.orDefault()
    // The category title comes from getCourseVersion on the view model, not from the collected
    // state.
    val categoryTitle = viewModel.getCourseVersion().orDefault()
    val subject = promptsStateAnimatedState.value.assignmentDetails?.subject.orDefault()
    val teacher = promptsStateAnimatedState.value.assignmentDetails?.teacher.orDefault()
    val code = promptsStateAnimatedState.value.assignmentDetails?.code.orDefault()
    val assignmentRoom = promptsStateAnimatedState.value.assignmentDetails?.room.orDefault()
    val assignmentPrompts = promptsStateAnimatedState.value.prompts
    val assignmentWithoutPrompts = promptsStateAnimatedState.value.assignmentWithoutPromptItem
    val assignmentWeight = promptsStateAnimatedState.value.assignmentDetails?.weight.orDefault()
    val assignmentTopic = promptsStateAnimatedState.value.assignmentDetails?.topic.orDefault()
    val assignmentType = promptsStateAnimatedState.value.assignmentDetails?.type.orDefault()
    val status = promptsStateAnimatedState.value.assignmentStatus
    val assignmentSetType = promptsStateAnimatedState.value.assignmentType
    val rubricsDetails = promptsStateAnimatedState.value.assignmentLevelRubrics
    // commandsCount is renamed here and reaches the content as teacherCommentsCount.
    val teacherCommentsCount = promptsStateAnimatedState.value.commandsCount.orZero()
    val assignmentInstructions = promptsStateAnimatedState.value.assignmentInstructionsUiModel
    val instructions = promptsStateAnimatedState.value.promptInstructions
    // getAssignmentName is read directly from the view model and passed on as
    // studentNameEmptyError.
    val studentName = viewModel.getAssignmentName().orDefault()
    val isMandatoryQuestionAnswered = promptsStateAnimatedState.value.isMandatoryQuestionAnswered
    // Several lambdas read promptsStateAnimatedState.value when they run, not when they are built,
    // so they pass the prompts current at tap time. Those are remove attachment, sub-prompt answer
    // and option selection. The prompt answer lambda takes its prompts from
    // viewModel.getAssignmentPrompts() instead. Save and submit both call submitAnswers, with
    // PENDING and SUBMIT respectively.
    PelviToContent(
        isLoading = isLoading,
        scoreUnitType = scoreUnitType,
        isAttachmentUploading = isAttachmentUploading,
        title = title,
        subjectName = subject,
        teacherName = teacher,
        assignmentCategoryTitle = categoryTitle,
        assignmentCode = code,
        assignmentPrompts = assignmentPrompts,
        assignmentWithoutPrompt = assignmentWithoutPrompts,
        assignmentWeight = assignmentWeight,
        assignmentTopic = assignmentTopic,
        room = assignmentRoom,
        assignmentType = assignmentType,
        assignmentStatus = status,
        assignmentSetType = assignmentSetType,
        rubricsDetails = rubricsDetails,
        teacherCommentsCount = teacherCommentsCount,
        onClickClose = { viewModel.navigateHome() },
        navigateToRubrics = { promptId -> viewModel.navigateToRubrics(promptId) },
        navigateToTeacherComments = { viewModel.navigateToRemarks() },
        onSelectAttachment = { sectionNo, questionNo, promptId ->
            viewModel.uploadAttachment(
                sectionNo,
                questionNo,
                promptId
            )
        },
        downloadUserAttachments = { fileUrl -> viewModel.viewAttachment(fileUrl, ResourceIds.attachmentResourceId) },
        onRemoveAttachment = { sectionNo, questionNo, promptId, positionNo, attachmentNo ->
            viewModel.removeAttachment(
                sectionNo,
                questionNo,
                promptId,
                positionNo,
                attachmentNo,
                promptsStateAnimatedState.value.prompts
            )
        },
        onSubmitAnswers = { viewModel.submitAnswers(SubmissionStatus.SUBMIT) },
        onSaveAnswers = { viewModel.submitAnswers(SubmissionStatus.PENDING) },
        onWriteAnswerForAssignmentWithoutPrompt = { writeAnswer ->
            viewModel.setWithoutPromptAnswer(
                writeAnswer
            )
        },
        onWriteAssignmentPromptAnswer = { sectionNo, questionNo, promptId, optionType, answerText, isRichEditorError, isMaxLimitExceed, maxCharLimit ->
            viewModel.setPromptAnswer(
                sectionNo,
                questionNo,
                promptId,
                optionType,
                answerText,
                isRichEditorError,
                isMaxLimitExceed,
                maxCharLimit,
                viewModel.getAssignmentPrompts()
            )
        },
        assignmentInstructionsUiModel = assignmentInstructions,
        onWriteAnswerForSubPrompt = { sectionNo, questionNo, promptId, optionType, subQuestionNo, optionValues ->
            viewModel.setOptionAnswer(
                sectionNo,
                questionNo,
                promptId,
                optionType,
                subQuestionNo,
                optionValues,
                promptsStateAnimatedState.value.prompts
            )
        },
        onSelectMultipleOrSingleOption = { sectionNo, questionNo, promptId, optionType, optionNo, positionNo, questionnaireId ->
            viewModel.selectOption(
                sectionNo,
                questionNo,
                promptId,
                optionType,
                optionNo,
                positionNo,
                questionnaireId,
                promptsStateAnimatedState.value.prompts
            )
        },
        onChangePromptNavigation = { prompts -> viewModel.selectPrompt(prompts) },
        promptInstructions = instructions,
        onOpenLink = { viewModel.openUrl(it) },
        studentNameEmptyError = studentName,
        isMandatoryQuestionAnswered = isMandatoryQuestionAnswered,
        validateMandatoryResponse = { sectionNo -> viewModel.validateAnswers(sectionNo) },
        onDownloadLocalAttachment = { fileUrl -> viewModel.downloadDocument(fileUrl) },
    )
}

package pelvito

import androidx.lifecycle.viewModelScope
import app.data.model.LivenessSessionState
import app.data.repository.AssignmentRepository
import app.renvirix.MatchTheFollowingOptionModel
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptAnswersModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.QuestionChoiceModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.SessionUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Collections

class PelviToViewModel(
    private val repository: AssignmentRepository
) : BaseViewModel() {

    private val uiState = MutableStateFlow(AssignmentViewModelState())
    private lateinit var courseName: String
    private var assignmentStatus: AssignmentStatusType? = null

    private fun buildMatchOptions(
        rightValues: List<MatchTheFollowingOptionModel?>?,
        leftValues: List<MatchTheFollowingOptionModel?>?,
        draggablePromptAnswer: AssignmentPromptAnswersModel?,
        isRandomizeChoice: Boolean = true
    ): List<OptionUiModel> {
        val options = mutableListOf<OptionUiModel>()
        val rightModelValues = draggablePromptAnswer?.let { getDraggableRightValues(it) } ?: arrayListOf()
        val matchAnswersMap =
            draggablePromptAnswer?.let { buildMatchAnswers(it.matchTheFollowingTypeList) }
                ?: mutableMapOf()

        rightModelValues.forEachIndexed { index, matchRightValuesAnswerModel ->
            val optionId = matchRightValuesAnswerModel?.id
            val rightId = matchRightValuesAnswerModel?.rightId
            val option =
                rightValues?.firstOrNull { it?.id == rightId }
            val optionValue = option?.value
            // leftValues is read at the same index as rightModelValues, so it must have at least
            // as many entries when it is not null. Otherwise List.get throws.
            val leftOptionValue = leftValues?.get(index)?.id
            val matchLeftValue = TextFormatter.orEmptyText(leftOptionValue)
            val matchRightValue = TextFormatter.orEmptyText(matchRightValuesAnswerModel?.id)

            val attachments = option?.attachments?.map {
                AttachmentUiModel(
                    attachmentName = it?.attachmentName,
                    attachmentUrl = it?.attachmentUrl,
                    signedUrl = it?.attachmentSignedUrl,
                    fileSize = it?.sizeInKb,
                    type = resolveMediaType(TextFormatter.orEmptyText(it?.attachmentUrl))
                )
            }
                ?: arrayListOf()
            val answerStatus =
                evaluateMatchAnswer(matchLeftValue, matchRightValue, matchAnswersMap)
            options.add(
                OptionUiModel(
                    optionId = optionId,
                    optionValue = optionValue,
                    attachments = attachments,
                    answerStatus = answerStatus
                )
            )
        }
        // This is a snapshot of the list built in answer order. It is returned whenever the
        // assignment is not in START_ASSIGNMENT.
        val leftOptions = options.toList()
        val finalRightValues = mutableListOf<OptionUiModel>()
        rightValues?.forEachIndexed { index, optionValueModel ->
            val optionId = optionValueModel?.id
            val optionValue = optionValueModel?.value
            // Here leftValues is paired by position with rightValues, so it needs at least as many
            // entries as rightValues.
            val leftOptionValue = leftValues?.get(index)?.id
            val matchLeftValue = TextFormatter.orEmptyText(leftOptionValue)
            val matchRightValue = TextFormatter.orEmptyText(optionValueModel?.id)
            val answerStatus =
                evaluateMatchAnswer(
                    matchLeftValue,
                    matchRightValue,
                    draggablePromptAnswer?.let { buildMatchAnswers(it.matchTheFollowingTypeList) }
                        ?: mutableMapOf()
                )
            // Unlike the answer-ordered list, attachments stay null when the option has none, and
            // no media type is resolved.
            val attachments = optionValueModel?.attachments?.map {
                AttachmentUiModel(
                    attachmentId = it?.id,
                    attachmentName = it?.attachmentName,
                    attachmentUrl = it?.attachmentUrl,
                    signedUrl = it?.attachmentSignedUrl,
                    fileSize = it?.sizeInKb
                )
            }

            finalRightValues.add(
                OptionUiModel(
                    optionId = optionId,
                    optionValue = optionValue,
                    attachments = attachments,
                    answerStatus = answerStatus
                )
            )
        }

        // While the assignment is being taken, the right-hand values are shown instead
        if (assignmentStatus == AssignmentStatusType.START_ASSIGNMENT) {
            // The shuffle runs after each answer status is computed, so every status stays with
            // its own option. Each call gives a new order.
            if (isRandomizeChoice) {
                Collections.shuffle(finalRightValues)
            }
            return finalRightValues
        }

        return leftOptions
    }

    private fun updatePromptAnswer(
        promptType: PromptType,
        promptsUiModel: PromptUiModel,
        optionId: String?,
        answer: String? = null,
        isSelected: Boolean? = null
    ) {
        when (promptType) {
            PromptType.SHORT_DESCRIPTION, PromptType.LONG_DESCRIPTION -> {
                promptsUiModel.promptAnswer = answer
                // A blank answer is still stored, but it returns before the prompt is marked as
                // answered.
                if (answer.isNullOrEmpty() || answer.isBlank()) return
            }

            PromptType.TRUE_OR_FALSE -> {
                promptsUiModel.options.forEach { option ->
                    option.isOptionSelected = option.optionId == optionId
                }
            }

            PromptType.RADIO_OPTIONS -> {
                promptsUiModel.options.forEach { option ->
                    option.isOptionSelected = option.optionId == optionId
                }
            }

            PromptType.CHECKBOX_OPTIONS -> {
                promptsUiModel.options.forEach { option ->
                    if (option.optionId == optionId) {
                        option.isOptionSelected = isSelected
                    }
                    // This can only set the flag to true. Clearing every checkbox here never
                    // resets mandatoryQuestionAnswered.
                    if (option.isOptionSelected == true) {
                        promptsUiModel.mandatoryQuestionAnswered = true
                    }
                }
                // This return skips the unconditional flag at the end, so only the loop above
                // decides the checkbox state.
                return
            }

            // A draggable prompt counts as answered on every update, whatever optionId or answer
            // is passed.
            PromptType.DRAGGABLE_OPTIONS -> {}

            else -> return
        }
        promptsUiModel.mandatoryQuestionAnswered = true
    }

    private fun buildChoiceOptions(
        optionList: List<QuestionChoiceModel?>?,
        answerOptions: List<AnswerChoiceTypeModel?>
    ): List<OptionUiModel> {
        val options = mutableListOf<OptionUiModel>()
        optionList?.forEach { option ->
            val optionId = option?.choiceId
            val optionValue = option?.choiceValue

            // For a completed assignment, an option is flagged when resolveAnswerResult gives
            // anything but NO_ANSWER. Otherwise only the first answer entry is checked, which
            // yields null when no choice there has this id.
            val isInvalidOption = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                val answerStatus = resolveAnswerResult(option?.choiceId, answerOptions, option?.isCorrect)
                answerStatus != AnswerStatus.NO_ANSWER
            } else {
                if (answerOptions.isNotEmpty()) {
                    answerOptions.firstOrNull()?.answerChoices?.find { it?.id == option?.choiceId }?.isCorrect
                } else {
                    false
                }
            }

            val answerStatus = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                resolveAnswerResult(option?.choiceId, answerOptions, option?.isCorrect)
            } else {
                AnswerStatus.NO_ANSWER
            }

            val attachments =
                if (option?.choiceAttachments.isNullOrEmpty()) listOf(AttachmentUiModel()) else option?.choiceAttachments?.map {
                    AttachmentUiModel(
                        attachmentName = it?.attachmentName,
                        attachmentUrl = it?.attachmentUrl,
                        signedUrl = it?.attachmentSignedUrl
                    )
                }
            options.add(
                OptionUiModel(
                    optionId,
                    optionValue,
                    isInvalidOption,
                    attachments,
                    answerStatus
                )
            )
        }
        return options
    }

    private fun mapRubricsToUi(rubricId: String, rubricsType: RubricsType) {
        // Rubrics are fetched only for completed assignments. Any other status leaves the UI state
        // unchanged.
        if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
            viewModelScope.launch {
                // The pending liveness token, when present, is sent in place of the institution
                // calendar value.
                rubricsResponse = repository.getAssignmentRubrics(listOf(rubricId),
                    LivenessSessionState.pendingToken ?: TextFormatter.orEmptyText(appPreferences.institutionCalendar))
                // The state changes only when rubric data comes back. Only the first rubric entry
                // supplies the name, maximum and score unit.
                if (rubricsResponse?.rubricData.isNullOrEmpty().not()) {
                    uiState.update {
                        it.copy(
                            rubricsType = rubricsType,
                            rubrics = RubricsUiModel(
                                rubricName = rubricsResponse?.rubricData?.firstOrNull()?.name,
                                maxMarks =
                                    calculateTotalMaxMarks(
                                        rubricsResponse?.rubricData?.firstOrNull()?.rubrics ?: emptyList()
                                    ).toString(),
                                scoredPoints =
                                    assignmentResponse?.data?.staffData?.rubrics?.map { rubricItem ->
                                        rubricItem.dimensional.sumOf { dimensional ->
                                            dimensional?.points ?: 0
                                        }
                                    }?.sum().toString(),
                                scoreUnit = getScoreUnit(
                                    TextFormatter.orEmptyText(
                                        rubricsResponse?.rubricData?.firstOrNull()?.scoreType
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    private fun mapSessionUnits(sessionUnitList: ArrayList<SessionUnit>): ArrayList<SessionUnitUiModel> {
        val units = mutableListOf<SessionUnitUiModel>()
        sessionUnitList.forEach { unitModel ->
            units.add(
                SessionUnitUiModel(
                    unitModel.sessionId,
                    unitModel.session,
                    unitModel.selectedSession
                )
            )
        }
        // The result is a new list in the same order as the input.
        return ArrayList(units)
    }

}

package pelvito

import androidx.core.text.HtmlCompat
import app.data.model.LivenessSessionState
import app.data.model.RubricType
import app.data.repository.AssignmentRepository
import app.renvirix.MatchTheFollowingOptionModel
import app.preferences.AppPreferences
import app.preferences.FileDownloader
import app.ui.base.BaseViewModel
import app.ui.orFalse
import app.ui.orZero
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerMatchTheFollowingTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptAnswersModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.MatchRightValuesAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.PromptDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.StaffEvaluationModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.get

class PelviToViewModel : BaseViewModel() {

    private val assignmentRepository: AssignmentRepository = get()
    private val preferenceManager = get< AppPreferences>()
    private val fileDownloader = get< FileDownloader>()
    private val uiState = MutableStateFlow(AssignmentViewModelState())

    private var assignmentId: String? = null
    private var currentPromptText: String? = null
    private var assignmentStatus: AssignmentStatus? = null
    private val prompts = mutableListOf<PromptUiModel>()

    private fun buildMatchAnswers(matchAnswerList: List<AnswerMatchTheFollowingTypeModel>?): Map<String, String> {
        val matchAnswers = mutableMapOf<String, String>()
        // Answers are shown only for a completed assignment. Otherwise the map stays empty.
        if (assignmentStatus == AssignmentStatus.COMPLETED_ASSIGNMENT && !matchAnswerList.isNullOrEmpty()) {
            // Only the first match entry is read. Its leftId to rightId pairs keep insertion
            // order, which evaluateMatchResult relies on when it pairs them by position.
            matchAnswerList.first()?.rightValues?.forEach {
                // Null ids become empty-string keys or values, and a repeated leftId keeps the
                // last rightId.
                matchAnswers[it?.leftId.orEmpty()] = it?.rightId.orEmpty()
            }
        }
        return matchAnswers
    }

    private fun evaluateMatchResult(
        matchRightValues: List<MatchTheFollowingOptionModel>?,
        matchAnswers: Map<String, String>
    ): AnswerStatus {
        var result = AnswerStatus.CORRECT_ANSWER
        // zip pairs options and answers by position and stops at the shorter list, so extra items
        // on either side are ignored. A null option list or an empty answer map yields
        // CORRECT_ANSWER.
        matchRightValues?.zip(matchAnswers.entries)?.forEach { (option, answer) ->
            if (option?.id != answer.value) result = AnswerStatus.WRONG_ANSWER
        }
        return result
    }

    private fun evaluateMatchAnswer(
        matchLeftValue: String,
        matchRightValue: String,
        matchAnswersMap: Map<String, String>
    ): AnswerStatus {
        // Before completion every pair is NO_ANSWER, whatever was dragged.
        return if (assignmentStatus == AssignmentStatus.COMPLETED_ASSIGNMENT)
            if (matchRightValue == matchAnswersMap[matchLeftValue]) AnswerStatus.CORRECT_ANSWER
            else AnswerStatus.WRONG_ANSWER
        else AnswerStatus.NO_ANSWER
    }

    /**
     * Only the exact text "With Sub Prompt" selects sub prompts. Anything else, including empty
     * text, does not.
     */
    private fun resolvePromptCategory(promptCategory: String): SubPromptType =
        when (promptCategory) {
            "With Sub Prompt" -> SubPromptType.WITH_SUB_PROMPT
            else -> SubPromptType.WITHOUT_SUB_PROMPT
        }

    private fun buildPromptUiModel(promptDetails: PromptDetailsModel?, rubricsName: String?): PromptInstructionsUiModel {
        val attachments = mutableListOf<InstructionAttachmentUiModel>()
        promptDetails?.instructionAttachment?.attachments?.forEach { attachment ->
            attachments.add(
                InstructionAttachmentUiModel(
                    name = attachment?.attachmentName,
                    url = attachment?.attachmentUrl,
                    signedUrl = attachment?.attachmentSignedUrl,
                    size = attachment?.sizeInKb,
                    type = getMediaType(attachment?.attachmentUrl.orEmpty())
                )
            )
        }
        val hints = mutableListOf<InstructionAttachmentUiModel>()
        promptDetails?.promptHint?.attachments?.forEach { hint ->
            hints.add(
                InstructionAttachmentUiModel(
                    name = hint?.attachmentName,
                    url = hint?.attachmentUrl,
                    signedUrl = hint?.attachmentSignedUrl,
                    size = hint?.sizeInKb,
                    type = getMediaType(hint?.attachmentUrl.orEmpty())
                )
            )
        }
        // A null instruction or hint value becomes an empty Spanned instead of failing.
        return PromptInstructionsUiModel(
            question = promptDetails?.promptName.orEmpty(),
            instructions = HtmlCompat.fromHtml(promptDetails?.instructionAttachment?.value.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY),
            hints = HtmlCompat.fromHtml(promptDetails?.promptHint?.value.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY),
            instructionAttachments = attachments,
            hintAttachments = hints,
            rubricName = rubricsName.orEmpty()
        )
    }

    /**
     * One missed correct option or one wrong pick makes the whole prompt wrong. An empty option
     * list counts as correct.
     */
    private fun evaluateOptionsResult(options: List<OptionUiModel>): AnswerStatus {
        var result = AnswerStatus.CORRECT_ANSWER
        options.forEach { option ->
            if (option.answer == AnswerStatus.CORRECT_UNSELECTED_ANSWER ||
                option.answer == AnswerStatus.WRONG_ANSWER) {
                result = AnswerStatus.WRONG_ANSWER
            }
        }
        return result
    }

    /**
     * Unknown types fall back to CHECKBOX_OPTIONS here, but resolveQuestionTypeLabel returns ""
     * for them. The two mappings must list the same strings.
     */
    private fun resolveQuestionType(promptDetails: PromptDetailsModel?): PromptType =
        when (promptDetails?.promptType.orEmpty()) {
            "Single Choice" -> PromptType.RADIO_OPTIONS
            "Multiple Choice" -> PromptType.CHECKBOX_OPTIONS
            "Short Answer" -> PromptType.SHORT_DESCRIPTION
            "Long Description" -> PromptType.LONG_DESCRIPTION
            "Matching" -> PromptType.DRAGGABLE_OPTIONS
            "Fill in the Blanks" -> if (promptDetails?.fillInTheBlanksType?.showOptionsToSelect.orFalse()) PromptType.FILL_THE_OPTION else PromptType.FILL_THE_BLANK
            "True/False" -> PromptType.TRUE_OR_FALSE
            else -> PromptType.CHECKBOX_OPTIONS
        }

    private fun resolveQuestionTypeLabel(promptDetails: PromptDetailsModel?): String =
        when (promptDetails?.promptType.orEmpty()) {
            "Single Choice" -> PromptType.RADIO_OPTIONS.label
            "Multiple Choice" -> PromptType.CHECKBOX_OPTIONS.label
            "Short Answer" -> PromptType.SHORT_DESCRIPTION.label
            "Long Description" -> PromptType.LONG_DESCRIPTION.label
            "Matching" -> PromptType.DRAGGABLE_OPTIONS.label
            "Fill in the Blanks" -> (if (promptDetails?.fillInTheBlanksType?.showOptionsToSelect.orFalse()) PromptType.FILL_THE_OPTION else PromptType.FILL_THE_BLANK).label
            "True/False" -> PromptType.TRUE_OR_FALSE.label
            else -> ""
        }

    /**
     * Any unrecognised unit, including empty text, is treated as MARK.
     */
    private fun parseScoreUnit(scoreUnitType: String): ScoreUnitType =
        when (scoreUnitType) {
            "Percent" -> ScoreUnitType.PERCENT
            "Pts" -> ScoreUnitType.POINTS
            else -> ScoreUnitType.MARK
        }

    private suspend fun getSignedUrl(attachmentUrl: String?): String {
        val result = assignmentRepository.getSignedUrl(
            imageUrl = attachmentUrl.orEmpty(),
            refreshToken = LivenessSessionState.pendingToken
                ?: preferenceManager.institutionCalendar.orEmpty(),
        )

        // Only this exact message with a non-null signed URL counts as success. Any other reply
        // returns an empty string and stamps isDeeplink with the current time, so each failure
        // gives a new state value that the StateFlow emits even if the last failure set the same
        // field.
        if (result?.message == "Data retrieved" && result.data?.signedUrl != null) {
            return result.data?.signedUrl.orEmpty()
        } else {
            uiState.update { state ->
                state.copy(isDeeplink = System.currentTimeMillis())
            }
        }
        return ""
    }

    private fun findStaffEvaluation(descriptionAnswerItem: AssignmentPromptAnswersModel?): StaffEvaluationModel? =
        descriptionAnswerItem?.staffEvaluation?.firstOrNull()

    private fun calculateAttemptNumber(totalAttempts: Int?): Int =
        if (totalAttempts == 0) 1 else totalAttempts?.plus(1) ?: 0

    // Dimensional rubrics count only their highest level, other rubrics add up all levels.
    private fun calculateTotalMaxMarks(rubricsItem: List<RubricItem>): Int {
        var sum = 0
        rubricsItem.forEach {
            // For example, levels 2, 5 and 3 give 5 when dimensional and 10 otherwise. A null
            // level list gives 0, but maxOf throws on an empty non-null list.
            val mark = if (it?.rubricsType.equals(RubricType.DIMENSIONAL.value, ignoreCase = true)) it?.dimensional?.maxOf { max -> max?.max.orZero() }.orZero()
            else it?.dimensional?.sumOf { max -> max?.max.orZero() }.orZero()
            sum += mark
        }
        return sum
    }

    private fun getDraggableRightValues(draggablePromptAnswer: AssignmentPromptAnswersModel?): List<MatchRightValuesAnswerModel?> =
        if (!draggablePromptAnswer?.matchTheFollowingTypeList.isNullOrEmpty())
            /**
             * Only the first match entry's right values are used. A missing or empty list gives an
             * empty result.
             */
            draggablePromptAnswer?.matchTheFollowingTypeList?.first()?.rightValues ?: arrayListOf()
        else arrayListOf()

    private fun populateAssignmentState(
        promptQuestionList: List<AssignmentPromptsModel?>?,
        promptAnswerList: List<AssignmentPromptAnswersModel?>?,
        assignmentStatus: AssignmentStatus,
        assignmentName: String,
        courseName: String,
        courseId: String,
        subjectName: String,
        category: String,
        totalMarks: String,
        scoredMarks: String,
        totalPrompts: String,
        gradeType: String,
        scoreUnitType: ScoreUnitType
    ) {
        // The list is cleared first so repeated loads do not append duplicates.
        prompts.clear()
        // With no questions the prompts stay cleared, but uiState is left unchanged.
        if (!promptQuestionList.isNullOrEmpty()) {
            promptQuestionList.forEachIndexed { index, promptItem ->
                currentPromptText = promptItem?.assignmentRubricsId?.rubricsId
                val promptType = resolveQuestionTypeLabel(promptItem?.promptDetails)

                addPrompt(
                    promptCategory = resolvePromptCategory(promptItem?.promptCategory.orEmpty()),
                    promptType = promptType,
                    promptAnswerList = promptAnswerList,
                    assignmentPromptModel = promptItem,
                    promptIndex = index,
                    scoreUnitType = scoreUnitType
                )
            }

            uiState.update { state ->
                val gradeLabel = if (gradeType.startsWith("Pts")) "Pts" else "Mks"
                state.copy(
                    assignmentStatus = assignmentStatus,
                    assignmentDetails = AssignmentDetails(
                        assignmentName,
                        courseName,
                        subjectName,
                        category,
                        totalMarks,
                        scoredMarks,
                        totalPrompts,
                        "",
                        gradeLabel,
                        courseId
                    ),
                    openPrompts = prompts,
                    scoreUnitType = scoreUnitType
                )
            }
        }
    }
}

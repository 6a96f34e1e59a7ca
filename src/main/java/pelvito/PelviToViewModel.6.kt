package pelvito

import app.data.model.ItemType
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.text.formatDecimal
import app.ui.text.nullToEmpty
import app.ui.text.padDecimal
import app.ui.util.booleanOrDefault
import app.ui.util.orDefault
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.QuestionChoiceModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.SingleAnswers
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.StaffEvaluationModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.GetAssignmentResponse
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Rubric
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for an assignment.
 */
class PelviToViewModel : BaseViewModel() {

    /**
     * Every read goes through safe calls, so a null response yields empty or zero defaults instead
     * of failing.
     */
    private var assignmentResponse: GetAssignmentResponse? = null

    private lateinit var preferenceManager: AppPreferences
    /**
     * This must be initialised before updateAssignmentState runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uiState: MutableStateFlow<AssignmentViewModelState>

    /** Course name that takes precedence over the one in [assignmentResponse] when not empty. */
    private var courseName: String? = null

    /**
     * Only COMPLETED_ASSIGNMENT changes how options are scored. Null behaves like any other
     * unfinished status.
     */
    private var assignmentStatus: AssignmentStatusType? = null

    /**
     * addQuestion and addDescriptionPrompt append here in call order. Both throw if this is not
     * yet initialised.
     */
    private lateinit var prompts: MutableList<PromptUiModel>

    /**
     * Maps the API [assignmentResponse] into the assignment header and status state.
     */
    private fun updateAssignmentState() {
        // This is an empty list when the response or any link in the chain is null, so the branch
        // below handles a missing response.
        val studentAnswers = assignmentResponse?.data?.studentData
            ?.assignmentAnswer
            .orEmpty()

        // This is filled inside the also block below, not where it is declared.
        val attachmentItems = ArrayList<AttachmentUiModel>()
        val rubricResponses = assignmentResponse?.data?.basic?.evaluation?.rubricsId
        // This runs before the state update on every call, even when the response has no
        // evaluation rubric.
        mapRubricsToUi(rubricsId = rubricResponses?.id.nullToEmpty(), rubricsType = RubricsType.ASSIGNMENT_LEVEL)

        // Only the first student answer is used. Its attachments fill attachmentItems as a side
        // effect of also, so the list stays empty when there is no answer.
        val answerDescription = if (studentAnswers.isNotEmpty()) {
            studentAnswers.firstOrNull()?.value.nullToEmpty().also {
                studentAnswers.firstOrNull()?.attachments?.forEach { attachment ->
                    attachmentItems.add(
                        AttachmentUiModel(
                            attachmentName = attachment?.attachmentName.nullToEmpty(),
                            attachmentUrl = attachment?.url.nullToEmpty(),
                            attachmentSignedUrl = attachment?.signedUrl.nullToEmpty(),
                            size = attachment?.size.orDefault(0),
                            mediaType = resolveMediaType(attachment?.url.nullToEmpty()),
                        )
                    )
                }
            }
        } else {
            ""
        }

        // The state is copied with isLoading cleared, so it ends loading even when
        // assignmentResponse is null and every field falls back to its default.
        uiState.update {
            it.copy(
                itemType = ItemType.TYPE_ASSIGNMENT,
                assignment = AssignmentDetails(
                    itemTitle = assignmentResponse?.data?.basic
                        ?.title.nullToEmpty(),
                    courseName = courseName.orEmpty().ifEmpty {
                        // The response's course name is used only when courseName is null or
                        // empty.
                        assignmentResponse?.data?.courseName.nullToEmpty()
                    },
                    courseId = assignmentResponse?.data?.courseId.nullToEmpty(),
                    subjectName = assignmentResponse?.data?.subject
                        ?.firstOrNull()
                        ?.subjectName
                        .nullToEmpty(),
                    category = assignmentResponse?.data?.basic?.category?.name,
                    totalMarkAsString = assignmentResponse?.data?.basic?.totalScore
                        .orDefault(0.0).padDecimal(),
                    gradeAs = if (assignmentResponse?.data?.basic?.gradeAs
                            ?.contains("Pts")
                        == true
                    ) "Pts" else "Mks",
                    totalSelectedMarkAsString = assignmentResponse?.data
                        ?.staffData?.totalMark
                        .orDefault(0.0).formatDecimal(),
                ),
                promptlessAssignment = AssignmentWithoutPromptUiModel(
                    answerDescription = answerDescription,
                    attachments = attachmentItems,
                    obtainedScore = assignmentResponse?.data?.staffData?.totalMark
                        .orDefault(0.0).formatDecimal(),
                    totalScore = assignmentResponse?.data?.basic?.totalScore
                        .orDefault(0.0).padDecimal(),
                ),
                assignmentStatusType = assignmentStatus,
                isLoading = false
            )
        }
    }

    /**
     * Adds a [PromptUiModel] entry to the session [prompts] list.
     */
    private fun addQuestion(
        questionSno: Int,
        question: String,
        questionId: String,
        rubricsId: String,
        isMandatory: Boolean,
        isRandomized: Boolean,
        promptCategory: SubPromptType,
        promptType: PromptType,
        options: List<QuestionChoiceModel?>,
        selectedAnswer: List<AnswerChoiceTypeModel?>,
        answerAttachments: List<AttachmentModel?>,
        totalMarks: String,
        obtainedMark: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryPromptAnswered: Boolean?,
        parentPromptId: String,
        expandedRubrics: List<Rubric>
    ) {

        val optionsItems = arrayListOf<OptionUiModel>()
        val answerAttachmentItems = arrayListOf<AttachmentUiModel>()
        // Randomized prompts get a fresh random order on every call, so rebuilding the list
        // reorders the options each time.
        val choiceItems = if (isRandomized) options.shuffled() else options

        choiceItems.forEach { choice ->
            val isCorrect: Boolean? = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                // For a completed assignment isCorrect is true whenever resolveAnswerResult gives
                // any status other than NO_ANSWER, not only when the choice is correct.
                resolveAnswerResult(
                    choiceId = choice?.choiceId,
                    answerChoices = selectedAnswer,
                    isCorrect = choice?.isCorrect
                ) != AnswerStatus.NO_ANSWER
            } else {
                // Before completion the flag comes from the matching choice in the first selected
                // answer. It is null when no choice matches or the match has no isCorrect, and
                // false when nothing was selected.
                if (selectedAnswer.isNotEmpty()) {
                    selectedAnswer.firstOrNull()?.answerChoices?.find {
                        it?.id == choice?.choiceId
                    }?.isCorrect
                } else {
                    false
                }
            }

            // The per-option answer status is resolved only for completed assignments. Every other
            // status, including a null one, shows NO_ANSWER.
            val attachmentDetails = when (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
                true -> {
                    resolveAnswerResult(
                        choiceId = choice?.choiceId,
                        answerChoices = selectedAnswer,
                        isCorrect = choice?.isCorrect
                    )
                }

                false -> {
                    AnswerStatus.NO_ANSWER
                }
            }
            optionsItems.add(
                OptionUiModel(
                    choiceId = choice?.choiceId,
                    choiceValue = choice?.choiceValue,
                    isCorrect = isCorrect,
                    attachments = if (choice == null || choice.choiceAttachments.isNullOrEmpty()) {
                        // A choice that is null or has no attachments still gets one default
                        // AttachmentUiModel, so this list is never empty.
                        listOf(AttachmentUiModel())
                    } else {
                        choice.choiceAttachments.map { attachment ->
                            AttachmentUiModel(
                                attachmentName = attachment?.attachmentName.nullToEmpty(),
                                attachmentUrl = attachment?.attachmentUrl.nullToEmpty(),
                                attachmentSignedUrl = attachment?.attachmentSignedUrl.nullToEmpty(),
                                size = attachment?.sizeInKb.orDefault(0),
                                mediaType = resolveMediaType(
                                    attachment?.attachmentUrl
                                        .nullToEmpty()
                                ),
                            )
                        }
                    },
                    answerStatus = attachmentDetails
                )
            )
        }
        // The answerAttachments argument only decides whether this runs. The items come from the
        // first selected answer's own attachments, and later answers are ignored.
        if (answerAttachments.isNotEmpty()) {
            selectedAnswer.firstOrNull()?.answerAttachments?.forEach { answer ->
                answerAttachmentItems.add(
                    AttachmentUiModel(
                        attachmentName = answer?.attachmentName.nullToEmpty(),
                        attachmentUrl = answer?.attachmentUrl.nullToEmpty(),
                        attachmentSignedUrl = answer?.attachmentSignedUrl.nullToEmpty(),
                        size = answer?.sizeInKb.orDefault(0),
                        mediaType = resolveMediaType(answer?.attachmentUrl.nullToEmpty()),
                    )
                )
            }
        }
        // Choice prompts always carry a null answerText. promptResult is derived from the options
        // built above, so those must be complete before this add. The instructions flag is true
        // when either instructions or hints are non-empty.
        prompts.add(
            PromptUiModel(
                questionNumber = questionSno,
                questionName = question,
                questionId = questionId,
                promptCategory = promptCategory,
                promptType = promptType,
                answerText = null,
                choiceItems = optionsItems,
                answerAttachmentItems = answerAttachmentItems,
                totalMarks = totalMarks,
                obtainedMarks = obtainedMark,
                promptResult = resolvePromptResult(
                    options = optionsItems,
                ),
                areAttachmentsEnabled = isMandatory,
                rubricsId = rubricsId,
                parentPromptId = parentPromptId,
                rubrics = expandedRubrics,
                promptInstructions = promptInstructions,
                availablePromptRubrics = expandedRubrics,
                areImportantPromptInstructionsAvailable = (promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints.isNotEmpty()),
                isMandatoryPromptAnswered = isMandatoryPromptAnswered.booleanOrDefault()
            )
        )
    }

    /**
     * Adds a free-text description prompt entry to the session [prompts] list.
     */
    private fun addDescriptionPrompt(
        promptSerialNumber: Int,
        prompt: String,
        promptId: String,
        rubricsId: String,
        isMandatory: Boolean,
        promptType: PromptType,
        promptCategory: SubPromptType,
        singleAnswers: SingleAnswers?,
        answerAttachmentResponses: List<AttachmentModel?>,
        totalMarks: String,
        obtainedMark: String,
        characterLimit: Int,
        staffEvaluation: StaffEvaluationModel?,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryPromptAnswered: Boolean?,
        parentPromptId: String
    ) {
        // Attachment fields here keep their nullable values as given. Both rubric lists hold only
        // rubrics with selected == true, and they are empty when staffEvaluation or its rubrics
        // are null.
        prompts.add(
            PromptUiModel(
                questionNumber = promptSerialNumber,
                questionName = prompt,
                questionId = promptId,
                promptCategory = promptCategory,
                promptType = promptType,
                answerText = singleAnswers?.answerText.nullToEmpty(),
                totalMarks = totalMarks,
                obtainedMarks = obtainedMark,
                characterCount = characterLimit,
                answerAttachmentItems = answerAttachmentResponses.map { attachment ->
                    AttachmentUiModel(
                        attachmentName = attachment?.attachmentName,
                        attachmentUrl = attachment?.attachmentUrl,
                        attachmentSignedUrl = attachment?.attachmentSignedUrl,
                        size = attachment?.sizeInKb,
                        mediaType = resolveMediaType(
                            attachment?.attachmentUrl
                                .nullToEmpty()
                        ),
                    )
                }.toList(),
                areAttachmentsEnabled = isMandatory,
                rubricsId = rubricsId,
                parentPromptId = parentPromptId,
                rubrics = staffEvaluation?.rubrics?.filter { rubric ->
                    rubric?.selected == true
                } ?: emptyList(),
                promptInstructions = promptInstructions,
                availablePromptRubrics = staffEvaluation?.rubrics?.filter { rubric ->
                    rubric?.selected == true
                } ?: emptyList(),
                areImportantPromptInstructionsAvailable = (promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints.isNotEmpty()),
                isMandatoryPromptAnswered = isMandatoryPromptAnswered.booleanOrDefault()
            )
        )
    }

}

package pelvito

import androidx.lifecycle.viewModelScope
import app.data.model.ItemType
import app.data.model.LivenessSessionState
import app.preferences.FileDownloader
import app.ui.base.BaseViewModel
import app.ui.booleanOrDefault
import app.ui.orDefault
import app.ui.util.normalize
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentAttachmentupload.AttachmentDetailsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.AnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.ChoiceModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.ChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.FillInTheBlankTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.MatchTheFollowingRightValueModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.MatchTheFollowingTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.SingleAnswerModelRequestModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentsubmit.WithPromptAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.InstructionAttachment
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.RubricsResponseModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PelviToViewModel(
    private val repository: FileDownloader,
    private val assignmentDetails: StateFlow<AssignmentUiState>
) : BaseViewModel() {
    /**
     * Assignment rubrics kept by this view model; null until set.
     */
    private var rubrics: RubricsResponseModel? = null
    /**
     * The last prompt that received an upload, with that prompt's attachment list.
     * buildAnswerModels copies these attachments into the outer attachmentModel of the matching
     * prompt only.
     */
    private var answerSaver: AttachmentUploadModel? = null


    /**
     * Decides which level of the prompt tree attachToPrompt writes to. It is compared without
     * normalizing.
     */
    private var selectedPromptId: String? = null

    /**
     * A null list gives an empty list. sizeInKb is always 0 here, and the media type comes from
     * the normalized url.
     */
    private fun instructionAttachmentsToItems(instructionAttachment: List<InstructionAttachment>?): List<InstructionAttachmentUiModel> {
        return instructionAttachment?.map {
            InstructionAttachmentUiModel(
                name = it.name,
                url = it.url,
                signedUrl = it.signedUrl,
                sizeInKb = 0,
                mediaType = getMediaType(it.url.normalize())
            )
        }?.toMutableList() ?: listOf()
    }


    /**
     * Mutates list1's inner lists in place and returns them in a new outer list. list2 must be at
     * least as long as list1, or indexing throws. A null in list1 stays null, and a null in list2
     * adds nothing. Example: [["a"], null] and [["b"], ["c"]] give [["a","b"], null].
     */
    private fun mergeAnswerLists(
        list1: List<MutableList<String>?>, list2: List<List<String>?>
    ): List<MutableList<String>?> {
        return list1.mapIndexed { index, first ->
            first?.apply { addAll(list2[index] ?: arrayListOf()) }
        }.toMutableList()
    }

    /**
     * Flattens the prompt tree into one answer per leaf prompt, depth-first, in input order.
     * Returns an empty list unless the assignment type is TYPE_PROMPT.
     */
    private fun buildAnswerModels(
        assignmentPrompt: List<PromptUiModel?>,
        submitStatusType: SubmissionStatus,
    ): ArrayList<WithPromptAnswerModel> {
        return ArrayList<WithPromptAnswerModel>().apply {
            // A leaf must have non-null, empty sub-prompts and WITHOUT_SUB_PROMPT. A prompt with
            // null sub-prompts fails this test and is not recursed into either, so it yields no
            // answer.
            if (assignmentDetails.value.assignmentType == ItemType.TYPE_PROMPT) {
                assignmentPrompt.forEach { prompt ->

                    if (prompt != null && prompt.subPrompts?.isEmpty() == true && prompt.promptCategory == SubPromptType.WITHOUT_SUB_PROMPT) {
                        val answerType = when (prompt.promptType) {
                            PromptType.RADIO_OPTIONS, PromptType.CHECKBOX_OPTIONS, PromptType.TRUE_OR_FALSE -> with(
                                prompt
                            ) {
                                WithPromptAnswerModel(
                                    promptId = prompt.promptId.normalize(),
                                    choiceAnswerModel = listOf(
                                        ChoiceTypeModel(
                                            displayOptions = options.filter {
                                                // Only selected options are sent, so every
                                                // ChoiceModel below carries true.
                                                it.isOptionSelected.booleanOrDefault()
                                            }.map {
                                                ChoiceModel(
                                                    it.optionId.normalize(),
                                                    it.isOptionSelected.booleanOrDefault()
                                                )
                                            },
                                            attachmentModel = attachmentItem.map {
                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0)
                                    ),

                                    attachmentModel = ArrayList<AttachmentModel>().apply {
                                        // This holds only for the prompt that last received an
                                        // upload. All other prompts get an empty outer list.
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }


                            // The written answer is sent as a single AnswerModel. A null answer
                            // becomes its normalized default.
                            PromptType.SHORT_DESCRIPTION, PromptType.LONG_DESCRIPTION -> with(
                                prompt
                            ) {
                                WithPromptAnswerModel(
                                    promptId = prompt.promptId.normalize(),
                                    singleAnswerModel = listOf(
                                        SingleAnswerModelRequestModel(
                                            listOf(
                                                AnswerModel(prompt.promptAnswer.normalize())
                                            ),
                                            attachmentItem.map {


                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0)
                                    ),
                                    attachmentModel = ArrayList<AttachmentModel>().apply {
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }


                            // Each blank is trimmed and a null blank stays null. The cast holds
                            // because map builds a mutable list.
                            PromptType.FILL_THE_BLANK, PromptType.FILL_THE_OPTION -> with(
                                prompt
                            ) {
                                WithPromptAnswerModel(
                                    promptId = prompt.promptId.normalize(),
                                    fillInTheBlankAnswerModel = listOf(
                                        FillInTheBlankTypeModel(
                                            displayText = fillTheBlankAnswer.map { it?.trim() } as MutableList<String?>,
                                            attachmentModel = attachmentItem.map {
                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0)
                                    ),
                                    attachmentModel = ArrayList<AttachmentModel>().apply {
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }


                            // Option i is paired with matchOptions[i]. matchOptions must be at
                            // least as long as options, or indexing throws. Every pair is tagged
                            // "isDragged".
                            PromptType.DRAGGABLE_OPTIONS -> with(
                                prompt
                            ) {
                                WithPromptAnswerModel(
                                    promptId = prompt.promptId.normalize(),
                                    matchTheFollowingRightAnswer = listOf(
                                        MatchTheFollowingTypeModel(
                                            displayText = options.mapIndexed { index, value ->
                                                MatchTheFollowingRightValueModel(
                                                    value.optionId.normalize(),
                                                    matchOptions[index].optionId.normalize(),
                                                    "isDragged"
                                                )
                                            },
                                            attachmentModel = attachmentItem.map {
                                                AttachmentModel(
                                                    it?.id,
                                                    it?.url,
                                                    it?.signedUrl,
                                                    it?.name,
                                                    it?.sizeInKb
                                                )
                                            },
                                            0),
                                    ),
                                    attachmentModel = ArrayList<AttachmentModel>().apply {
                                        if (answerSaver?.promptId == prompt.promptId) {
                                            answerSaver?.attachmentItem?.forEach {
                                                add(
                                                    AttachmentModel(
                                                        it?.id,
                                                        it?.url,
                                                        it?.signedUrl,
                                                        it?.name,
                                                        it?.sizeInKb
                                                    )
                                                )
                                            }
                                        }

                                    }
                                )

                            }
                        }
                        // One answer per leaf prompt, of the type chosen by promptType.
                        add(answerType)
                    } else {
                        // Non-leaf prompts add their sub-prompts' answers in place, which keeps
                        // the result flat.
                        prompt?.subPrompts?.takeIf { it.isNotEmpty() }
                            ?.let { it1 -> addAll(buildAnswerModels(it1, submitStatusType = submitStatusType)) }
                    }
                }
            }
        }
    }

    /**
     * Runs in viewModelScope, so the request is cancelled when the view model is cleared.
     */
    private fun fetchAssignment(status: AssignmentStatus, id: String) {
        viewModelScope.launch {
            // A pending liveness token takes precedence over the institution calendar as the
            // second argument. The result is handed to setAssignmentResponse along with the
            // status.
            assignmentRepository
                .getAssignment(
                    id.normalize(),
                    LivenessSessionState.pendingToken
                        ?: appPreferences.getInstitutionCalendar()
                            .normalize()
                )
                .apply { setAssignmentResponse(this, status) }
        }
    }


}

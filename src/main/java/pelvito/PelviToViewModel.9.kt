package pelvito

import app.ui.base.BaseViewModel
import app.ui.booleanOrDefault
import app.ui.orDefault
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AnswerChoiceTypeModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptAnswersModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptsModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.StaffEvaluationModel

class PelviToViewModel() : BaseViewModel(){
    /**
     * Drives choice shuffling, whether a staff score is shown, and each prompt's attemptStatus.
     * While it is null, the status-gated shuffle is skipped and every score stays "0".
     */
    private var assignmentStatus:AssignmentStatus? = null

    // Builds the prompts of an assignment from each prompt's details, answers, attachments,
    // rubrics and child prompts; child prompts are built recursively.
    private fun buildPrompts(
        promptId: String? = null,
        promptList: List<AssignmentPromptsModel?>? = null,
        promptNo: Int = 1,
        answeredList: List<AssignmentPromptAnswersModel?>? = null,
        staffEvaluation: StaffEvaluationModel?,
        scoreUnitType: ScoreUnitType?
    ): List<Prompt> {
        // A null or empty promptList returns an empty list, which also ends the recursion for
        // child prompts.
        var qstList: List<Prompt> = emptyList()
        if (!promptList.isNullOrEmpty()) {
            qstList = promptList.map { item ->

                // Joins answer and prompt attachments into UI models without duplicates.
                fun resolveAttachments(item: List<AttachmentModel?>?,answers: List<AttachmentModel?>?) = item?.plus(answers?: arrayListOf())?.map {
                    Attachment2(
                        attachmentName = it?.attachmentName,
                        attachmentUrl = it?.attachmentUrl,
                        attachmentSignedUrl = it?.attachmentSignedUrl,
                        attachmentSizeInKB = it?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.orEmpty(it?.attachmentUrl))
                    )
                }?.toSet()?.toMutableList()

                // Each lookup takes the first answer whose assignmentPromptId equals this
                // prompt's, so a later duplicate is ignored. A null prompt id matches an answer
                // whose id is also null.
                val fillTheBlankSingleAnswers = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val fillTheOptionsAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val singleAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val singleChoiceAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val matchTheFollowingAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }
                val staffEvaluationAnswer = answeredList.orEmpty().find { it?.assignmentPromptId == item?.assignmentPromptId }

                // Collects rightIds across all answer entries in order, with a null id becoming an
                // empty string. The draggable promptState compares this list to the prompt's own
                // order.
                val userAnswers = arrayListOf<String>()
                val optionVerificationList = item?.promptDetails?.matchTheFollowingType?.rightValues?.map { TextFormatter.orEmpty(it?.id) }
                matchTheFollowingAnswer?.matchTheFollowingTypeList?.forEach { answerList ->
                    answerList?.rightValues?.forEach { rightValues ->
                        userAnswers.add(TextFormatter.orEmpty(rightValues?.rightId))
                    }
                }

                val optionList = item?.promptDetails?.questionChoice?.choices
                // Choices are shuffled only when the prompt asks for random order and the status
                // is START_ASSIGNMENT. In every other status, including null, the given order is
                // kept.
                var shuffledOptions = if ( booleanOrDefault(item?.promptDetails?.questionChoice?.randomizeChoice) && assignmentStatus == AssignmentStatus.START_ASSIGNMENT ){
                        optionList?.shuffled()
                }else{
                    optionList
                }
                // Hands on a fresh mutable list, so the prompt's own choices list is not the one
                // passed.
                shuffledOptions = shuffledOptions?.toMutableList()
                // With no recorded answer, an empty list is passed, so no option counts as
                // selected.
                val answerChoiceTypeModel = singleChoiceAnswer?.answerChoiceTypeList ?: ArrayList<AnswerChoiceTypeModel>()
                val choiceOptions = buildChoiceOptions(shuffledOptions, answerChoiceTypeModel)

                val fillTheBlankLocalAnswerList = item?.promptDetails?.fillInTheBlanksType?.answers
                val fillTheBlankUserEnteredAnswer = fillTheBlankSingleAnswers?.fillInTheBlanksTypeList

                checkFillInTheBlanksAnswer(fillTheBlankLocalAnswerList,fillTheBlankUserEnteredAnswer)
                Prompt(
                    questionNumber = promptNo + 1,
                    questionName = item?.promptDetails?.promptName,
                    promptId = item?.assignmentPromptId,
                    promptCategory = resolvePromptCategory(TextFormatter.orEmpty(item?.promptCategory)),
                    questionType = resolveQuestionType(item?.promptDetails),
                    shortAnswer = when{
                            // Both description types read only the first answer text of the first
                            // answer entry.
                            item?.promptDetails?.promptType == PromptType.SHORT_DESCRIPTION.label -> {
                                singleAnswer?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()?.answerText
                            }
                            item?.promptDetails?.promptType == PromptType.LONG_DESCRIPTION.label -> {
                                singleAnswer?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()?.answerText
                            }
                            else -> {
                                null
                            }
                        },
                    childQuestions = if (!item?.childPrompts.isNullOrEmpty()) buildPrompts(
                        promptId = item?.assignmentPromptId,
                        promptList = item?.childPrompts,
                        answeredList = answeredList,
                        promptNo = promptNo,
                        staffEvaluation = staffEvaluation,
                        scoreUnitType = scoreUnitType
                    ) else listOf(),
                    dragDropOptions = when{
                             // A null leftValues list gives an empty option list.
                             item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.label  -> item?.promptDetails?.matchTheFollowingType?.leftValues?.let {
                                 it.mapIndexed { index, dragDrop ->
                                     val questionName = dragDrop?.id
                                     val questionId = dragDrop?.name
                                     val userAnswer = TextFormatter.orEmpty(dragDrop?.id)
                                     // Pairs each left value with the right value at the same
                                     // index. This needs rightValues to be at least as long as
                                     // leftValues, otherwise get throws.
                                     val questionId2 = TextFormatter.orEmpty(item?.promptDetails?.matchTheFollowingType?.rightValues?.get(index)?.id)
                                     ChoiceItem(
                                         optionText = questionName,
                                         optionQuestionDescription = questionId,
                                         result = evaluateMatchAnswer(
                                             userAnswer = userAnswer,
                                             questionId = questionId2,
                                             matchedAnswer = if (matchTheFollowingAnswer != null) buildMatchAnswers(matchTheFollowingAnswer.matchTheFollowingTypeList) else mutableMapOf<String, String>()
                                         )
                                     )
                                 }
                             }?.toMutableList() ?: arrayListOf()
                            else -> {
                                val choices = item?.promptDetails?.questionChoice?.choices
                                // This branch shuffles whenever randomizeChoice is set, whatever
                                // the status, so its order can differ from choiceOptions.
                                val options = if (booleanOrDefault(item?.promptDetails?.questionChoice?.randomizeChoice)) {
                                    choices?.shuffled()
                                } else {
                                    choices
                                }
                                buildChoiceOptions(
                                    options?.toMutableList(),
                                    singleChoiceAnswer?.answerChoiceTypeList ?: ArrayList<AnswerChoiceTypeModel>()
                                )
                            }
                         },
                    fillTheBlanks = buildBlankSegments(
                        TextFormatter.orEmpty(item?.promptDetails?.promptName),
                        item?.promptDetails?.fillInTheBlanksType?.answers,
                        getFillTheBlankUserAnswers(
                            item?.promptDetails?.fillInTheBlanksType?.answers ?: arrayListOf(),
                            fillTheBlankSingleAnswers?.fillInTheBlanksTypeList ?: arrayListOf()
                        )
                    ),
                    fillTheBlankUserAnswers = getFillTheBlankUserAnswers(
                        item?.promptDetails?.fillInTheBlanksType?.answers ?: arrayListOf(),
                        fillTheBlankSingleAnswers?.fillInTheBlanksTypeList ?: arrayListOf()
                    ),
                    optionMatching = buildMultipleChoiceOptions(
                        options = item?.promptDetails?.fillInTheBlanksType?.options?.toMutableList() ?: arrayListOf(),
                        answers = item?.promptDetails?.fillInTheBlanksType?.answers?.toMutableList() ?: arrayListOf(),
                        userSelectedOptions = fillTheOptionsAnswer?.fillInTheBlanksTypeList?.firstOrNull()?.answers ?: arrayListOf()
                    ),
                    matchTheFollowingOptions = buildMatchOptions(
                        rightValues = item?.promptDetails?.matchTheFollowingType?.rightValues,
                        leftValues = item?.promptDetails?.matchTheFollowingType?.leftValues,
                        matchTheFollowingAnswer = matchTheFollowingAnswer,
                        randomize = booleanOrDefault(item?.promptDetails?.matchTheFollowingType?.randomizeChoice)
                    ),
                    attachments = when {
                        // Every branch appends the prompt attachments from the matched answer
                        // record to the type-specific answer attachments.
                        item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.label -> resolveAttachments(
                            item = matchTheFollowingAnswer?.answerChoiceTypeList?.firstOrNull()?.answerAttachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        item?.promptDetails?.promptType == PromptType.FILL_THE_BLANK.label || item?.promptDetails?.promptType == PromptType.FILL_THE_OPTION.label -> resolveAttachments(
                            item = fillTheBlankSingleAnswers?.answerChoiceTypeList?.firstOrNull()?.answerAttachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        item?.promptDetails?.promptType == PromptType.SHORT_DESCRIPTION.label || item?.promptDetails?.promptType == PromptType.LONG_DESCRIPTION.label -> resolveAttachments(
                            item = singleAnswer?.singleAnswerTypeList?.firstOrNull()?.attachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        item?.promptDetails?.promptType == PromptType.TRUE_OR_FALSE.label || item?.promptDetails?.promptType == PromptType.CHECKBOX_OPTIONS.label || item?.promptDetails?.promptType == PromptType.RADIO_OPTIONS.label -> resolveAttachments(
                            item = singleChoiceAnswer?.answerChoiceTypeList?.firstOrNull()?.answerAttachments,
                            answers = singleChoiceAnswer?.promptAttachments
                        )

                        else -> null
                    } ?: arrayListOf(),
                    promptMark = TextFormatter.padDecimal(orDefault(item?.promptDetails?.promptMark)),
                    score = if (assignmentStatus == AssignmentStatus.COMPLETED_ASSIGNMENT) TextFormatter.formatDecimal(
                        orDefault(staffEvaluationAnswer?.staffEvaluation?.firstOrNull()?.score)
                    ) else "0",
                    characterCount = orDefault(item?.promptDetails?.singleAnswerType?.maxCharLimit),
                    attemptStatus = assignmentStatus,
                    result = when {
                        item?.promptDetails?.promptType == PromptType.FILL_THE_OPTION.label -> checkFillInTheBlanksAnswer(
                            item?.promptDetails?.fillInTheBlanksType?.answers,
                            fillTheOptionsAnswer?.fillInTheBlanksTypeList
                        )

                        item?.promptDetails?.promptType == PromptType.FILL_THE_BLANK.label -> checkFillInTheBlanksAnswer(
                            item?.promptDetails?.fillInTheBlanksType?.answers,
                            fillTheOptionsAnswer?.fillInTheBlanksTypeList
                        )

                        item?.promptDetails?.promptType == PromptType.TRUE_OR_FALSE.label || item?.promptDetails?.promptType == PromptType.CHECKBOX_OPTIONS.label || item?.promptDetails?.promptType == PromptType.RADIO_OPTIONS.label -> evaluateOptionsResult(
                            optionsList = choiceOptions
                        )

                        item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.label -> {
                            evaluateMatchResult(
                                questions = item?.promptDetails?.matchTheFollowingType?.rightValues ?: arrayListOf(),
                                matchedAnswer = if (matchTheFollowingAnswer != null ) buildMatchAnswers(matchTheFollowingAnswer.matchTheFollowingTypeList) else mutableMapOf<String, String>()
                            )
                        }

                        else -> AnswerStatus.NO_ANSWER
                    },
                    isMandatory = booleanOrDefault(item?.promptDetails?.isMandatory),
                    rubrics = TextFormatter.orEmpty(item?.assignmentRubricsId?.rubricsId),
                    parentId = item?.parentPromptId,
                    scoreUnitType = scoreUnitType,
                    enteredAnswerList = staffEvaluation?.rubrics?.filter { it?.selected == true }.orEmpty(),
                    rubricsList = buildPromptUiModel(item?.promptDetails, item?.assignmentRubricsId?.rubricsName),
                    rubricsScoreList = staffEvaluation?.rubrics?.filter { it?.selected == true}.orEmpty(),
                    promptState = when {
                        // List equality is order-sensitive. For example, prompt right ids [a, b]
                        // with user ids [a, b] give true, while [b, a] gives false. A null prompt
                        // list gives false.
                        item?.promptDetails?.promptType == PromptType.DRAGGABLE_OPTIONS.label -> optionVerificationList?.size == userAnswers.size && optionVerificationList == userAnswers
                        // The blank counts as attempted once the first answer entry holds any
                        // answer. A missing record gives false.
                        item?.promptDetails?.promptType == PromptType.FILL_THE_BLANK.label -> fillTheBlankSingleAnswers?.let { booleanOrDefault(it.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty()) } ?: false
                        item?.promptDetails?.promptType == PromptType.FILL_THE_OPTION.label -> fillTheOptionsAnswer?.let { booleanOrDefault(it.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty()) } ?: false
                        // Any non-empty text counts as attempted, including whitespace only.
                        item?.promptDetails?.promptType == PromptType.SHORT_DESCRIPTION.label || item?.promptDetails?.promptType == PromptType.LONG_DESCRIPTION.label -> singleAnswer?.let { booleanOrDefault(it.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()?.answerText?.isNotEmpty()) } ?: false
                        else -> {
                            // Any other type counts as attempted when the first answer entry has
                            // at least one choice. A missing list falls back to booleanOrDefault's
                            // default.
                            booleanOrDefault(singleChoiceAnswer?.answerChoiceTypeList?.firstOrNull()?.answerChoices?.isNotEmpty())
                        }
                    }
                )

            }
        }
        return qstList
    }
}

package pelvito

import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.util.formatDecimal
import app.ui.util.padDecimal
import app.ui.util.valueOrEmpty
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptAnswersModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AssignmentPromptsModel

class PelviToViewModel(
	
) : BaseViewModel() {


	/**
	 * Must be assigned before addPrompt runs, because the score and rubric checks read it and an
	 * unset lateinit throws UninitializedPropertyAccessException.
	 */
	private lateinit var assignmentStatus: AssignmentStatusType
	/**
	 * Prompts are stored in the order they are added here.
	 */
	private val prompts = mutableListOf<PromptUiModel>()


	/**
	 * Builds one prompt from its server model and submitted answer. promptCategory chooses the
	 * branch, while the stored category is resolved from the model's own category string.
	 */
	private fun addPrompt(
		promptCategory: SubPromptType?,
		promptType: String?,
		promptAnswerList: List<AssignmentPromptAnswersModel?>?,
		assignmentPromptModel: AssignmentPromptsModel?,
		promptIndex: Int,
		scoreUnitType: ScoreUnitType
	) {
		val promptDetails = assignmentPromptModel?.promptDetails
		val assignmentPromptAnswersModel =
			promptAnswerList?.find { it?.assignmentPromptId == assignmentPromptModel?.assignmentPromptId }
		// The display number is 1-based, so index 0 becomes 1.
		val promptId = promptIndex + 1
		val assignmentPromptId =
			assignmentPromptModel?.assignmentPromptId.valueOrEmpty()
		val promptName = promptDetails?.promptName.valueOrEmpty()
		val promptCategoryCloned =
			resolvePromptCategory(assignmentPromptModel?.promptCategory.valueOrEmpty())
		val isMandatory = promptDetails?.isMandatory.orDefault()
		val rubricsId =
			assignmentPromptModel?.assignmentRubricsId?.rubricsId.valueOrEmpty()
		val rubricsName = assignmentPromptModel?.assignmentRubricsId?.rubricsName
		val parentPromptId = assignmentPromptModel?.parentPromptId
		val promptMark = promptDetails?.promptMark.orDefault().padDecimal()

		// A score is read only for completed assignments, and only from the first staff
		// evaluation. Every other status gets the literal "0".
		val score = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
			assignmentPromptAnswersModel
				?.staffEvaluation
				?.firstOrNull()
				?.score
				.orDefault()
				.formatDecimal()
		} else {
			"0"
		}

		// A null or unlisted category falls through to the empty else branch, so no prompt is
		// built for it.
		when (promptCategory) {
			SubPromptType.QUESTION -> {
				if (promptType == PromptType.DRAGGABLE_OPTIONS.label) {
					val options = promptDetails?.matchTheFollowingType?.rightValues?.map { option ->
						option?.id.valueOrEmpty()
					}

					val answerAttachments = mutableListOf<AttachmentUiModel>()

					val answers = mutableListOf<String>()
					// Dropped right ids are flattened across all match entries in order. For
					// example, entries [[a, b], [c]] give answers [a, b, c], which is then
					// compared with the option ids.
					if (assignmentPromptAnswersModel?.matchTheFollowingTypeList != null && assignmentPromptAnswersModel.matchTheFollowingTypeList!!
							.isNotEmpty()
					) {
						assignmentPromptAnswersModel.matchTheFollowingTypeList?.forEach { answer ->
							answer?.rightValues?.forEach { rightValue ->
								answers.add(rightValue?.rightId.valueOrEmpty())
							}
						}



						// Attachments are taken only from the first match entry, even when there
						// are several.
						assignmentPromptAnswersModel.matchTheFollowingTypeList?.firstOrNull()?.attachments?.forEach { attachment ->
							answerAttachments.add(
								AttachmentUiModel(
									attachmentUrl = attachment?.attachmentName,
									attachmentName = attachment?.attachmentUrl,
									attachmentSignedUrl = attachment?.attachmentSignedUrl,
									sizeInKb = attachment?.sizeInKb,
									mediaType = resolveMediaType(attachment?.attachmentUrl.valueOrEmpty())
								)
							)
						}
					}

					// Answers are shown only when the dropped options match the option order exactly
					val showAnswers = options != null && options.size == answers.size && options == answers
					addMatchingPrompt(
						promptId = promptId,
						assignmentPromptId = assignmentPromptId,
						prompt = promptName,
						isMandatory = isMandatory,
						isRandom = promptDetails?.matchTheFollowingType?.randomizeChoice.orDefault(),
						promptCategory = promptCategoryCloned,
						attachmentList = answerAttachments,
						promptMark = promptMark,
						score = score,
						pairs = promptDetails?.matchTheFollowingType?.leftValues ?: mutableListOf(),
						options = promptDetails?.matchTheFollowingType?.rightValues ?: mutableListOf(),
						droppedOptions = assignmentPromptAnswersModel?.let { getDraggableRightValues(it) }
							?: mutableListOf(),
						draggedPairs = (assignmentPromptAnswersModel?.let { buildMatchAnswers(it.matchTheFollowingTypeList) }
							?: mutableMapOf<String, String>()),
						rubricId = rubricsId,
						staffRubrics = if (assignmentPromptAnswersModel?.staffEvaluation.isNullOrEmpty()) {
							// Only rubrics marked selected in the first evaluation are kept, and
							// null entries are dropped.
							emptyList()
						} else {
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics
								?.filter { it != null && it.selected }
								.orEmpty()
						},
						parentId = parentPromptId,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
						isShowAnswer = showAnswers
					)
				} else if (promptType == PromptType.FILL_THE_BLANK.label) {
					val answers =
						promptDetails?.fillInTheBlanksType?.answers ?: mutableListOf()
					val enteredAnswerList =
						assignmentPromptAnswersModel?.fillInTheBlanksTypeList ?: mutableListOf()
					addFillTheBlankPrompt(
						promptId = promptId,
						assignmentPromptId = assignmentPromptId,
						prompt = promptName,
						isMandatory = isMandatory,
						promptCategory = promptCategoryCloned,
						parentId = parentPromptId,
						rubricId = rubricsId,
						promptMark = promptMark,
						score = score,
						enteredAnswerList = getFillTheBlankUserAnswers(
							answers,
							enteredAnswerList
						),
						attachmentList = assignmentPromptAnswersModel?.fillInTheBlanksTypeList?.firstOrNull()?.attachments.orEmpty(),
						staffRubrics = if (assignmentPromptAnswersModel?.staffEvaluation.isNullOrEmpty()) {
							emptyList()
						} else {
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics
								?.filter { it != null && it.selected }
								.orEmpty()
						},
						assignmentStatus = assignmentStatus,
						answers = promptDetails?.fillInTheBlanksType?.answers,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
						isShowAnswer = if (assignmentPromptAnswersModel != null) {
							assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty()
						} else {
							false
						},
						answerStatus = checkFillInTheBlanksAnswer(
							promptDetails?.fillInTheBlanksType?.answers,
							assignmentPromptAnswersModel?.fillInTheBlanksTypeList
						)

					)
				} else if (promptType == PromptType.FILL_THE_OPTION.label) {
					// Without a submitted answer every blank starts empty
					val entedAnswers = if (assignmentPromptAnswersModel == null) {
						// The blank count comes from the number of options. With 3 options this
						// gives ["", "", ""], and with no options it gives an empty list.
						MutableList((promptDetails?.fillInTheBlanksType?.options?.size.orDefault()))
						{ _ -> "" }
					} else {
						assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.answers ?: mutableListOf()
					}

					addFillTheOptionPrompt(
						promptId = promptId,
						assignmentPromptId = assignmentPromptId,
						prompt = promptName,
						promptCategory = promptCategoryCloned,
						enteredAnswers = entedAnswers,
						options = promptDetails?.fillInTheBlanksType?.options ?: mutableListOf(),
						correctAnswers = promptDetails?.fillInTheBlanksType?.answers ?: mutableListOf(),
						attachmentList = if (assignmentPromptAnswersModel == null) {
							emptyList()
						} else {
							assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.attachments.orEmpty()
						},
						promptMark = promptMark,
						score = score,
						isMandatory = isMandatory,
						rubricId = rubricsId,
						staffRubrics = (if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics?.filter { it != null && it.selected }
						} else emptyList())
							?: emptyList(),
						parentId = parentPromptId,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
						isShowAnswer = if (assignmentPromptAnswersModel == null) {
							false
						} else {
							assignmentPromptAnswersModel.fillInTheBlanksTypeList?.firstOrNull()?.answers?.isNotEmpty()
						}, answerStatus = checkFillInTheBlanksAnswer(
							promptDetails?.fillInTheBlanksType?.answers,
							assignmentPromptAnswersModel?.fillInTheBlanksTypeList
						), assignmentStatus = assignmentStatus
					)
				} else if (promptType == PromptType.SHORT_DESCRIPTION.label) {
					val answerModel =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
					val attachmentList =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.attachments.orEmpty()
					val maxCharLimit = promptDetails?.singleAnswerType?.maxCharLimit.orDefault()
					val staffEvaluationModel = findStaffEvaluation(
						descriptionAnswerItem = assignmentPromptAnswersModel
					)
					addDescriptionPrompt(
						promptId = promptId,
						promptName = promptName,
						assignmentPromptId = assignmentPromptId,
						rubricId = rubricsId,
						isMandatory = isMandatory,
						promptType = PromptType.SHORT_DESCRIPTION,

						promptCategory = promptCategoryCloned,
						descriptionAnswerItem = answerModel,
						descriptionAttachmentList = attachmentList,
						promptMark = promptMark,
						score = score,
						maxWordLimit = maxCharLimit,
						staffEvaluationModel = staffEvaluationModel,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
						isShowAnswer = if (assignmentPromptAnswersModel != null) {
							assignmentPromptAnswersModel.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
								?.answerText?.isNotEmpty()
						} else {
							false
						},
						parentPromptId = parentPromptId
					)
				} else if (promptType == PromptType.LONG_DESCRIPTION.label) {
					val answerModel =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
					val attachmentList =
						assignmentPromptAnswersModel?.singleAnswerTypeList?.firstOrNull()?.attachments.orEmpty()
					val maxCharLimit = promptDetails?.singleAnswerType?.maxCharLimit.orDefault()
					val staffEvaluationModel = findStaffEvaluation(
						descriptionAnswerItem = assignmentPromptAnswersModel
					)
					addDescriptionPrompt(
						promptId = promptId,
						promptName = promptName,
						assignmentPromptId = assignmentPromptId,
						rubricId = rubricsId,
						isMandatory = isMandatory,
						promptType = PromptType.LONG_DESCRIPTION,
						promptCategory = promptCategoryCloned,
						descriptionAnswerItem = answerModel,
						descriptionAttachmentList = attachmentList,
						promptMark = promptMark,
						score = score,
						maxWordLimit = maxCharLimit,
						staffEvaluationModel = staffEvaluationModel,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
						isShowAnswer = if (assignmentPromptAnswersModel != null) {
							assignmentPromptAnswersModel.singleAnswerTypeList?.firstOrNull()?.answers?.firstOrNull()
								?.answerText?.isNotEmpty()
						} else {
							false
						},
						parentPromptId = parentPromptId

					)
				} else {
					// Any other prompt type is a choice question
					addQuestion(
						promptId = promptId,
						promptName = promptName,
						assignmentPromptId = assignmentPromptId,
						rubricId = rubricsId,
						isMandatory = isMandatory,
						isRandomChoice = promptDetails?.questionChoice?.randomizeChoice.orDefault(),
						promptCategory = promptCategoryCloned,
						promptType = resolveQuestionType(promptDetails),
						questionChoice = promptDetails?.questionChoice?.choices ?: mutableListOf(),
						answerChoices = assignmentPromptAnswersModel?.answerChoiceTypeList ?: mutableListOf(),
						attachmentList = assignmentPromptAnswersModel?.answerChoiceTypeList?.firstOrNull()?.answerAttachments
							?: mutableListOf(),
						promptMark = promptMark,
						score = score,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
						showAnswers = if (assignmentPromptAnswersModel != null) {
							assignmentPromptAnswersModel.answerChoiceTypeList?.firstOrNull()?.answerChoices?.isNotEmpty()
						} else {
							false
						},
						parentPromptId = parentPromptId,
						staffRubrics = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
							assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics?.filter { it != null && it.selected }
								.orEmpty()
						} else {
							emptyList()
						}
					)
				}
			}

			SubPromptType.PROMPT -> {
				// Parent prompt whose child prompts are built recursively
				val row = assignmentPromptAnswersModel
				val descStaffEvaluationModel = findStaffEvaluation(row)

				// The description attachments come from the answer row's promptAttachments, so a
				// parent prompt with no answer has none.
				val descAttachments = row?.promptAttachments
					?.map { att ->
						AttachmentUiModel(
							attachmentUrl = att.attachmentName.valueOrEmpty(),
							attachmentName = att.attachmentUrl.valueOrEmpty(),
							attachmentSignedUrl = att.attachmentSignedUrl.valueOrEmpty(),
							sizeInKb = att.sizeInKb.orDefault(),
							mediaType = resolveMediaType(att.attachmentUrl.valueOrEmpty())
						)
					}?.toMutableList() ?: mutableListOf()

				// This parent-level rubric list does not depend on assignment status. The
				// staffEvaluation list below is filled only for completed assignments.
				val staffRubrics = descStaffEvaluationModel?.rubrics?.filter {
					it != null && it.selected
				}.orEmpty()

				val questionType = resolveQuestionType(promptDetails)

				// Children get the same promptIndex and the whole answer list, so each child looks
				// up its own answer by id. The parent's staff evaluation and score unit type are
				// passed down to them.
				val childPrompts = buildPrompts(
					promptId = assignmentPromptModel?.assignmentPromptId.valueOrEmpty(),
					nestedPrompt = assignmentPromptModel?.childPrompts,
					promptIndex = promptIndex,
					promptAnswerList = promptAnswerList,
					staffEvaluation = descStaffEvaluationModel,
					parentScoreUnitType = scoreUnitType
				)

				val staffEvaluation = if (assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT) {
					assignmentPromptAnswersModel?.staffEvaluation?.firstOrNull()?.rubrics?.filter {
						it != null && it.selected
					}.orEmpty()
				} else emptyList()


				// The parent entry is added after its children have been built, and its
				// instructions are left empty.
				prompts.add(
					PromptUiModel(
						promptId = promptId,
						promptName = promptName,
						assignmentPromptId = assignmentPromptId,
						promptCategory = promptCategoryCloned,
						promptType = questionType,
						promptInstructions = "",
						childPrompt = childPrompts,

						promptMark = promptMark,
						score = score,
						descriptionAttachmentList = descAttachments,

						isMandatory = isMandatory,
						scoreUnitType = scoreUnitType,
						rubricId = rubricsId,
						parentPromptId = parentPromptId,
						staffRubric = staffRubrics,
						staffEvaluation = staffEvaluation,
						questionUiModel = buildPromptUiModel(promptDetails, rubricsName),
					)
				)
			}

			else -> {}
		}

	}

}

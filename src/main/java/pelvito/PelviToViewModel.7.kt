package pelvito

import app.renvirix.MatchTheFollowingOptionModel
import app.ui.base.BaseViewModel
import ui.booleanOrDefault
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.MatchRightValuesAnswerModel
import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Rubric
import java.util.Collections

/**
 * Builds the prompt list the screen renders. Each add*Prompt call appends exactly one
 * PromptUiModel, in call order.
 */
class PelviToViewModel : BaseViewModel() {

    /**
     * Order follows the order of the add*Prompt calls. Nothing here sorts or removes entries.
     */
    private val prompts = mutableListOf<PromptUiModel>()
    /**
     * Stays null until set. addMatchingPrompt only shows the original right-side options when this
     * equals START_ASSIGNMENT, so a null status shows the user's matched answers instead.
     */
    private var assignmentStatus: AssignmentStatusType? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedPromptId: String

    /**
     * All three option lists are read by shared index: matchRightValues[index] while mapping the
     * left values, and matchLeftValues[index] while mapping userMatchedAnswers and
     * matchRightValues. The left list, the right list and the user answers must be the same
     * length, otherwise this throws IndexOutOfBoundsException.
     */
    private fun addMatchingPrompt(
        promptNo: Int,
        promptId: String,
        questionName: String,
        isMandatoryQuestion: Boolean,
        isRandomizeChoice: Boolean,
        promptCategory: PromptCategory,
        attachmentItem: List<AttachmentUiModel>,
        totalMark: String,
        scoredMark: String,
        matchLeftValues: List<MatchTheFollowingOptionModel>,
        matchRightValues: List<MatchTheFollowingOptionModel>,
        userMatchedAnswers: List<MatchRightValuesAnswerModel>,
        matchAnswers: Map<String, String>,
        rubricsId: String,
        dimensional: List<Rubric>,
        parentPromptId: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryQuestionAnswered: Boolean?,
    ) {
        /** Ceate new list of option for user selected left side model value with it selected rightd value**/
        val userMatchLeftValues = matchLeftValues.mapIndexed { index, model ->
            OptionUiModel(
                optionId = model?.id,
                optionName = model?.value,
                answer = evaluateMatchAnswer(
                    TextFormatter.toNonNullText(model?.id),
                    TextFormatter.toNonNullText(matchRightValues[index]?.id), matchAnswers
                ),
                attachment = model?.attachments?.takeIf { it.isNotEmpty() }?.map {
                    // Null or empty attachments give an empty list. The media type comes from the
                    // URL, and a null URL is turned into non-null text before that.
                    AttachmentUiModel(
                        name = it?.attachmentName,
                        url = it?.attachmentUrl,
                        signedUrl = it?.attachmentSignedUrl,
                        sizeInKb = it?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.toNonNullText(it?.attachmentUrl))
                    )

                } ?: arrayListOf(),
            )
        }.toMutableList()
        /** Ceate new list of option user selected  left value with it correnspend right values value**/
        val userMatchRightValues = userMatchedAnswers.mapIndexed { index, model ->
            OptionUiModel(
                optionId = model?.id,
                optionName = matchRightValues.find { it?.id == model?.rightId }?.value,
                answer = evaluateMatchAnswer(
                    TextFormatter.toNonNullText(matchLeftValues[index]?.id),
                    TextFormatter.toNonNullText(model?.id), matchAnswers
                ),
                attachment = matchRightValues.find { it?.id == model?.rightId }?.attachments?.takeIf { it.isNotEmpty() }
                    ?.map {
                        // The display name and attachments are looked up by rightId, while
                        // optionId keeps the answer's own id. If no right value has that id, the
                        // name is null and the attachment list is empty.
                        AttachmentUiModel(
                            name = it?.attachmentName,
                            url = it?.attachmentUrl,
                            signedUrl = it?.attachmentSignedUrl,
                            sizeInKb = it?.sizeInKb,
                            attachmentType = resolveMediaType(TextFormatter.toNonNullText(it?.attachmentUrl))
                        )

                    } ?: arrayListOf()
            )
        }.toMutableList()
        /** Ceate new list of option  actual right  value with it correnspend left values value**/
        val originalMatchRightSideValues = matchRightValues.mapIndexed { index, model ->
            OptionUiModel(
                optionId = model?.id,
                optionName = model?.value,
                answer = evaluateMatchAnswer(
                    TextFormatter.toNonNullText(matchLeftValues[index]?.id),
                    TextFormatter.toNonNullText(model?.id), matchAnswers
                ),
                attachment = model?.attachments?.takeIf { it.isNotEmpty() }?.map {
                    // The same attachment mapping as the left side. A null or empty list gives an
                    // empty list.
                    AttachmentUiModel(
                        name = it?.attachmentName,
                        url = it?.attachmentUrl,
                        signedUrl = it?.attachmentSignedUrl,
                        sizeInKb = it?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.toNonNullText(it?.attachmentUrl))
                    )

                } ?: arrayListOf()
            )
        }.toMutableList()

        /*** this state for shuffle the right items ****/
        if (isRandomizeChoice) Collections.shuffle(originalMatchRightSideValues)
        // The shuffle runs after every option's answer is evaluated. A shuffled option therefore
        // keeps the result for the left value at its original index. answerStatus also uses the
        // unshuffled matchRightValues.
        prompts.add(
            PromptUiModel(
                questionNo = promptNo,
                questionText = questionName,
                promptId = promptId,
                promptCategory = promptCategory,
                promptRenderType = PromptType.DRAGGABLE_OPTIONS,
                null,
                attachments = attachmentItem,
                matchingPromptLeftSideOptionList = userMatchLeftValues,
                matchingPromptRightSideOptionList = if (assignmentStatus != AssignmentStatusType.START_ASSIGNMENT) userMatchRightValues else originalMatchRightSideValues,
                mandatoryQuestion = isMandatoryQuestion,
                totalMarks = totalMark,
                scoredMarks = scoredMark,
                promptRubricsId = rubricsId,
                promptDimensionRubrics = dimensional,
                parentPromptId = parentPromptId,
                evaluationDimensionRubricsList = dimensional,
                isInstructionAvailable = promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints
                    .isNotEmpty(),
                promptInstructions = promptInstructions,
                isMandatoryQuestionAnswered = isMandatoryQuestionAnswered.booleanOrDefault(),
                answerStatus = evaluateMatchResult(matchRightValues, matchAnswers)
            )
        )
    }

    /***
     * Handles Fill in the Blank questions.
     *
     * Responsibilities:
     * - Splits question text into words and blank tokens.
     * - Evaluates whether answers are correct based on the blank's position.
     * - Renders blank spaces (`_____________`) as a single space.
     *
     * Steps:
     * 1. Merge answers into a single list.
     * 2. Match answers to blank positions.
     * 3. Check correctness.
     * 4. Add question with FILL_THE_BLANK type.
     */
    private fun addFillTheBlankPrompt(
        promptNo: Int,
        promptId: String,
        questionName: String,
        isMandatoryQuestion: Boolean,
        promptCategory: PromptCategory,
        rubricsId: String,
        totalMark: String,
        scoredMark: String,
        fillTheBlankAnswers: List<String>,
        attachmentItem: List<AttachmentModel>,
        dimensional: List<Rubric>,
        parentPromptId: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryQuestionAnswered: Boolean?,
        answerStatus: AnswerStatus,
        assignmentStatus: AssignmentStatusType,
        correctAnswers: List<List<String>?>?
    ) {
        // Merge acceptable answers into a single ordered list
        val correctAns = correctAnswers?.flatMap { it ?: emptyList() } ?: emptyList()

        // Split question into renderable units (blank or text)
        var blankCount = 0
        // Splitting is on single spaces, so a blank must be the exact 13-underscore token standing
        // alone. A blank with punctuation attached counts as text. Words before the first blank
        // get index -1, and getOrNull(-1) gives null on both sides. Null equals null is true here,
        // so those words grade as correct once completed. Words after a blank take that blank's
        // result. The flattened answers only line up with blanks when each inner list holds one
        // entry. For example, [["a","b"],["c"]] flattens to a, b, c, so blank 1 is checked against
        // "b". Example: "The _____________ is blue" with correct ["sky"] and user ["Sky"] gives
        // blank 0 as correct, because case is ignored.
        val fillTheBlankItem = questionName.split(" ").map { item ->
            if (item == "_____________") blankCount++
            // Position of the latest blank seen so far
            val adjustedIndex = blankCount - 1

            // Check correctness against acceptable answer list (case-insensitive)
            val isUserAnswerCorrect = correctAns.getOrNull(adjustedIndex)
                .equals(fillTheBlankAnswers.getOrNull(adjustedIndex), true)

            // A blank is shown as a single space. originalIndex is 0 for every text token, so it
            // only identifies a blank when the token is one.
            FillTheBlankUiItem(
                displayString = if (item == "_____________") " " else item.trim(),
                originalIndex = if (item == "_____________") adjustedIndex else 0,
                answerStatus = when {
                    // Grading is shown only once the assignment is completed. Before that, every
                    // token is NO_ANSWER.
                    assignmentStatus != AssignmentStatusType.COMPLETED_ASSIGNMENT -> AnswerStatus.NO_ANSWER
                    isUserAnswerCorrect -> AnswerStatus.CORRECT_ANSWER
                    else -> AnswerStatus.WRONG_ANSWER
                }
            )
        }.toMutableList()

        // Add Fill-the-Blank question to prompts
        prompts.add(
            PromptUiModel(
                questionNo = promptNo,
                questionText = questionName,
                promptId = promptId,
                promptCategory = promptCategory,
                promptRenderType = PromptType.FILL_THE_BLANK,
                null,
                mandatoryQuestion = isMandatoryQuestion,
                blankSplitString = fillTheBlankItem,
                fillTheBlankAnswers = fillTheBlankAnswers,
                promptRubricsId = rubricsId,
                promptDimensionRubrics = dimensional,
                parentPromptId = parentPromptId,
                evaluationDimensionRubricsList = dimensional,
                promptInstructions = promptInstructions,
                isInstructionAvailable = promptInstructions.promptInstructions.isNotEmpty() || promptInstructions.promptHints
                    .isNotEmpty(),
                isMandatoryQuestionAnswered = isMandatoryQuestionAnswered.booleanOrDefault(),
                answerStatus = answerStatus,
                attachments = attachmentItem.map { model ->
                    AttachmentUiModel(
                        name = model?.attachmentName,
                        url = model?.attachmentUrl,
                        signedUrl = model?.attachmentSignedUrl,
                        sizeInKb = model?.sizeInKb,
                        attachmentType = resolveMediaType(
                            TextFormatter.toNonNullText(model?.attachmentUrl)
                        )
                    )
                }.toMutableList(),
                totalMarks = totalMark,
                scoredMarks = scoredMark
            )
        )
    }

    /**
     * Adds a FILL_THE_OPTION question to the prompts list.
     *
     * Used when a question has blanks (`_____________`) and the user must choose
     * from the given options for each blank.
     */
    private fun addFillTheOptionPrompt(
        promptNo: Int,
        promptId: String,
        questionName: String,
        promptCategory: PromptCategory,
        userSelectedOptions: List<String>,
        options: List<List<String>>,
        answers: List<List<String>>,
        attachmentItem: List<AttachmentModel>,
        totalMark: String,
        scoredMark: String,
        isMandatoryQuestion: Boolean,
        rubricsId: String,
        dimensional: List<Rubric>,
        parentPromptId: String,
        promptInstructions: PromptInstructionsUiModel,
        isMandatoryQuestionAnswered: Boolean?,
        answerStatus: AnswerStatus,
        assignmentStatus: AssignmentStatusType
    ) {
        // Flatten all correct answers into one list for index-based checking
        val allCorrectAnswers = answers.flatMap { it ?: emptyList() }

        // Parse question text into blanks & normal text, and check correctness for each blank
        var blankCount = 0
        // This uses the same tokenising and indexing as the fill-the-blank prompt. Text before the
        // first blank compares null with null and counts as valid. Text after a blank shares that
        // blank's result.
        val blankList = questionName.split(" ").map { item ->
            if (item == "_____________") blankCount++
            // Position of the latest blank seen so far
            val blankIndex = blankCount - 1
            // Case is ignored here, but the isSelected check below uses exact equality. An answer
            // that differs only in case can grade as correct while no option shows as selected.
            val isAnswerValid = allCorrectAnswers.getOrNull(blankIndex)
                .equals(userSelectedOptions.getOrNull(blankIndex), ignoreCase = true)
            // Blanks display as a single space. Text tokens keep originalIndex 0.
            FillTheBlankUiItem(
                displayString = if (item == "_____________") " " else item.trim(),
                originalIndex = if (item == "_____________") blankIndex else 0,
                answerStatus = when {
                    // Only a completed assignment shows correct or wrong. Any other status shows
                    // NO_ANSWER.
                    assignmentStatus == AssignmentStatusType.COMPLETED_ASSIGNMENT ->
                        if (isAnswerValid) AnswerStatus.CORRECT_ANSWER else AnswerStatus.WRONG_ANSWER
                    else -> AnswerStatus.NO_ANSWER
                }
            )
        }.toMutableList()

        // Map available options & correct answers into UI model, marking selected options
        val allOptionsList = mergeAnswerLists(options, answers).toSet().toList()
            .mapIndexed { blankIndex, optionRow ->
                optionRow?.mapIndexed { optionIndex, optionValue ->
                    val isSelected = blankIndex < userSelectedOptions.size &&
                            userSelectedOptions[blankIndex] == optionValue
                    // optionId is the option's position within its own row, so ids repeat across
                    // blanks. toSet() drops repeated rows and keeps first-occurrence order. After
                    // that, a row's index only matches a blank's index in userSelectedOptions when
                    // no rows were dropped.
                    OptionUiModel(
                        optionId = "$optionIndex",
                        optionName = optionValue,
                        isOptionSelected = isSelected
                    )
                }?.toMutableList() ?: arrayListOf()
            }.toMutableList()

        // Add Fill-the-Option question into prompts list
        prompts.add(
            PromptUiModel(
                questionNo = promptNo,
                questionText = "",
                promptId = promptId,
                promptCategory = promptCategory,
                promptRenderType = PromptType.FILL_THE_OPTION,
                null,
                mandatoryQuestion = isMandatoryQuestion,
                blankSplitString = blankList,
                fillTheBlankAnswers = userSelectedOptions,
                fillTheOptionAvailableOptions = allOptionsList,
                promptRubricsId = rubricsId,
                promptDimensionRubrics = dimensional,
                parentPromptId = parentPromptId,
                evaluationDimensionRubricsList = dimensional,
                promptInstructions = promptInstructions,
                isInstructionAvailable = promptInstructions.promptInstructions.isNotEmpty()
                        || promptInstructions.promptHints.isNotEmpty(),
                isMandatoryQuestionAnswered = isMandatoryQuestionAnswered.booleanOrDefault(),
                answerStatus = answerStatus,
                attachments =attachmentItem.map {model ->
                    AttachmentUiModel(
                        name = model?.attachmentName,
                        url = model?.attachmentUrl,
                        signedUrl = model?.attachmentSignedUrl,
                        sizeInKb = model?.sizeInKb,
                        attachmentType = resolveMediaType(TextFormatter.toNonNullText(model?.attachmentUrl))
                    )
                }.toMutableList(),
               totalMarks =totalMark,
                scoredMarks =scoredMark
            )
        )
    }
}

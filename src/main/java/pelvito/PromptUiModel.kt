/*
 * Models one question for display, combining its type, nested sub-prompts of the same model,
 * option lists, fill-the-blank data, marks, rubrics and instruction details.
 */
package pelvito

import com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment.Rubric

/**
 * Nine fields have no default and must always be passed, among them promptType, promptAnswer,
 * rubricsItem and dimensional. Only promptAnswer, fillTheBlankAnswer, isExpanded and
 * isMandatoryQuestionAnswered are reassignable. The fields options, matchOptions, attachmentItem
 * and dimensional, and each fillTheBlankOptions entry, are mutable lists that can be edited in
 * place, and copy() shares them. Marks are strings that default to empty.
 */
data class PromptUiModel(
    val questionNo: Int?,
    val questionName: String?,
    val promptId: String?,
    val promptCategory: SubPromptType = SubPromptType.WITHOUT_SUB_PROMPT,
    val promptType: PromptType,

    var promptAnswer : String?,

    val subPrompts: List<PromptUiModel> = emptyList<PromptUiModel>(),

    // One Prompt -> Options
    val options: MutableList<OptionUiModel> = ArrayList(),
    val matchOptions: MutableList<OptionUiModel> = ArrayList(),

    // Fill the blank
    val fillTheBlankList: List<FillTheBlankUiItem> = ArrayList(),
    var fillTheBlankAnswer: List<String> = ArrayList(),

    //Fill The Option
    val fillTheBlankOptions: List<MutableList<OptionUiModel>> = ArrayList(),

    val attachmentItem: MutableList<AttachmentUiModel> = ArrayList(),

    val totalMark: String? = "",
    val scoredMark: String? = "",
    val maxCharLength: Int = 0,
    val assignmentStatus: AssignmentStatusType = AssignmentStatusType.START_ASSIGNMENT,
    val answerStatus: AnswerStatus = AnswerStatus.NO_ANSWER,
    val rubricsType: RubricsType = RubricsType.NO_RUBRICS,
    val promptLevelRubrics: RubricsUiModel = RubricsUiModel(),
    val isMandatoryQuestion: Boolean = false,
    val isShowOptionsToSelect: Boolean = false,
    val scoreUnitType: ScoreUnitType = ScoreUnitType.MARK,
    val rubricsId: String?,
    val parentPromptId: String?,
    val rubricsItem: List<Rubric?>,
    var isExpanded: Boolean = true,
    val dimensional: MutableList<Rubric?>,

    //Prompt Instructions
    val promptInstructions: PromptInstructionsUiModel? = null,
    val isShowPromptInstructions : Boolean = false,
    var isMandatoryQuestionAnswered : Boolean = false
)

/*
 * Holds the display state of one quiz question. Every field is nullable with a default except
 * questionType, which callers must pass. The answerText, isValid and errorMessage fields are var
 * so they can change after construction.
 */
package app.quiz.model

/**
 * equals, hashCode and copy() cover all constructor fields, including the mutable ones, so editing
 * answerText in place changes equality results.
 */
data class QuestionsUi(
val questionNumber:Int?=0,
val text:String?="",
val description:String?="",
val id:String? = "",
val activityId:String? = "",
val options:List<OptionUiModel>? = arrayListOf(),
val url:String? = "",
val isMandatory:Boolean? = false,
val questionType: QuestionType?,
val isMinCharLimitReached:Boolean?=false,
val isMaxCharLimitReached:Boolean?=false,
var answerText:String? = "",
val studentAnsweredQuestionId:String? = "",//answerId of quizquestion
val isLastQuestion:Boolean? = false,
val marks:Int? = 0,
val attachmentUrl:List<app.quiz.model.AttachmentUiModel>? = arrayListOf(),
val characterLength:String? = "",
val maxCharacterLimit:Int? = 0,
var isValid:Boolean? = false,
var errorMessage: String? = "",
val matchingQuestionRow:List<app.quiz.model.MatchQuestionUiModel>? = arrayListOf(),
val matchingAnswerColumn:List<app.quiz.model.MatchAnswerUiModel>? = arrayListOf()
)

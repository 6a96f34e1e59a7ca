package app.quiz.model

/**
 * Only isSelected and isAnswered are mutable; every other field is fixed once built.
 */
data class OptionUiModel(
    val id: String? = "",
    val optionText:String? = "",
    var isSelected:Boolean ?= false,
    var isAnswered: Boolean? = false,
    val attachmentUrl: List<app.quiz.model.AttachmentUiModel>? = arrayListOf(),
    val isCorrectAnswer: Boolean? = false//this is used for identifying a correct answer of question in quiz
)

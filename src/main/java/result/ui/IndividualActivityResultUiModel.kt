/*
 * Carries one question's result for display: its text, type, marks, given answer, answered and
 * correct flags, attachments and feedback entries.
 */
package result.ui

import app.quiz.model.AttachmentUiModel
import app.quiz.model.MatchQuestionUiModel
import app.quiz.model.OptionUiModel
import app.quiz.model.QuestionType

/**
 * Marks are strings, so any sums must be worked out before this is built; attachmentUrl can be
 * null.
 */
data class IndividualActivityResultUiModel(
    val id: String,
    val questionText: String,
    val questionType: QuestionType,
    val questionTotalMark: String,
    val attachmentUrl: List<AttachmentUiModel>?,
    val answerText: String,
    val isCorrectlyAnswered: Boolean,
    val isAnswered: Boolean,
    val scoredMark: String,
    val optionsUiModel: List<OptionUiModel>,
    val trueOrFalseUiModel: List<Any>,
    val matchQuestionUiModel: List<MatchQuestionUiModel>,
    val feedback: List<FeedbackModel>,
    val description: String
)

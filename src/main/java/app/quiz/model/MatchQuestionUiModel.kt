/*
 * Holds one matching question and its changeable answer state; answerPosition starts at -1.
 */
package app.quiz.model

import app.ui.util.TextFormatter

data class MatchQuestionUiModel(
    val id: String,
    var text: String,
    var answerPosition: Int = -1,
    var isCorrectlyAnswered: Boolean = false,
    var answeredText: String = TextFormatter.emptyText(),
    var correctAnswer: String? = TextFormatter.emptyText()
)

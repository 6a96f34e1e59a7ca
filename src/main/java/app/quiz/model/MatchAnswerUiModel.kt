/*
 * Holds one answer choice for a matching question: its id, text and index.
 */
package app.quiz.model

data class MatchAnswerUiModel(
    val id: String,
    val text: String,
    val index: Int
)

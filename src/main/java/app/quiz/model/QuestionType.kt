/*
 * Enumerates five question kinds, each paired with a display label.
 */
package app.quiz.model

enum class QuestionType(private val label: String) {
    SAQ("Short Answer"),
    MCQ("Multiple Choice"),
    TF("True Or False"),
    MQ("Matching"),
    SCQ("Single Choice")
}

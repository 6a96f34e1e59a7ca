/*
 * Feedback type constants whose string values repeat their names exactly.
 */
package app.data.model

enum class FeedbackType(val value: String){
    CORRECT_ANSWER("CORRECT_ANSWER"),
    INCORRECT_ANSWER("INCORRECT_ANSWER"),
    GENERAL("GENERAL")
}

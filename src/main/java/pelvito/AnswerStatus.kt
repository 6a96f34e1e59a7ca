package pelvito

/**
 * Result shown for an answered option or prompt once the assignment is evaluated.
 */
enum class AnswerStatus {
    NO_ANSWER,
    CORRECT_ANSWER,
    WRONG_ANSWER,
    CORRECT_UNSELECTED_ANSWER
}

package app.data.model

/**
 * Status of a quiz as sent by the backend; value is the wire string.
 */
enum class QuizStatus(val value: String){
    STARTED("started")
}

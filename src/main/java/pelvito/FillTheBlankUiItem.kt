/*
 * Pairs a blank's value with a reassignable field index and status.
 */
package pelvito

data class FillTheBlankUiItem(
    val value : String,
    var textFieldIndex : Int,
    val isCorrectAnswer : AnswerStatus
)

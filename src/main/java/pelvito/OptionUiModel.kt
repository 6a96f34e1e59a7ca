/*
 * Only the selection flag is reassignable, starting false; answer status starts as NO_ANSWER.
 */
package pelvito

data class OptionUiModel(
    val optionId: String?,
    val optionName: String?,
    var isOptionSelected: Boolean? = false,

    val attachment: List<AttachmentUiModel>? = null,
    val answer : AnswerStatus  = AnswerStatus.NO_ANSWER
)

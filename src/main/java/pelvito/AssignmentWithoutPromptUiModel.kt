/*
 * Holds the answer, attachments, marks and upload progress of an assignment without prompts. Only
 * answer can be reassigned.
 */
package pelvito

data class AssignmentWithoutPromptUiModel(
    var answer: String = "",
    val attachments: MutableList<AttachmentUiModel> = mutableListOf(),
    val answerStatus: AnswerStatus = AnswerStatus.NO_ANSWER,
    val assignmentMark: String = "",
    val totalMark: String = "",
    val attachmentUploadProgress: Float = 0f,
)

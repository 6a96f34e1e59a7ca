/*
 * Describes one attachment; its id, url and type all default to null.
 */
package app.quiz.model

data class AttachmentUiModel(
    val id: String? = null,
    val url: String? = null,
    val attachmentType: AttachmentType? = null
)

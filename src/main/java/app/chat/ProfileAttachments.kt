package app.chat

/**
 * type may be null, while both lists are required.
 */
data class ProfileAttachments(
    val attachments: List<Attachment2>,
    val urls: ArrayList<String>,
    val type: String?
)

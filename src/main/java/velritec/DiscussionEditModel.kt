package velritec

/**
 * A discussion as the forum screens show it and pass it on to the reply thread.
 */
data class DiscussionEditModel(
    val id: String? = null,
    val discussionId: String? = null,
    val name: String? = null,
    val title: String = "",
    val description: String = "",
    val topic: String = "",
    val attachment: String = "",
    val date: String? = null,
    val availableDate: String? = null,
    val liked: Int = 0,
    val answered: Int = 0,
    val its: Int = 0,
    var isLiked: Boolean = false,
    val attachments: List<pelvito.AttachmentUiModel> = emptyList(),
    val author: AuthorUiDetails? = null,
)

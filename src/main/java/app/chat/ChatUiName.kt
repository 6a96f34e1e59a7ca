package app.chat

/**
 * Holds a first and a last name, either of which may be missing.
 */
data class ChatUiName(
    val first: String?,
    val last: String?,
)

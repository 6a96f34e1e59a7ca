package app.ui.util

/**
 * Text held as a literal string or a resource id with format args.
 */
sealed class UiText {

    data class Raw(val value: String) : UiText()

    class Resource(
        val id: Int,
        private vararg val args: Any
    ) : UiText()

    companion object {
        val EMPTY = Raw("")
    }
}

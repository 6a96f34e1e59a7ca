package app.ui.util

import android.content.Context

/**
 * Text held as a literal string or a resource id with format args.
 */
sealed class UiText {

    data class Raw(val value: String) : UiText() {
        override fun asString(context: Context) = value
    }

    class Resource(
        val id: Int,
        private vararg val args: Any
    ) : UiText() {
        override fun asString(context: Context): String = context.getString(id, *args)
    }

    /** The text itself, or the resource's string formatted with its args. */
    abstract fun asString(context: Context): String

    companion object {
        val EMPTY = Raw("")
    }
}

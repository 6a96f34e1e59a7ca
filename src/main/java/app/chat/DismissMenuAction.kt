package app.chat

import androidx.compose.runtime.MutableState

/**
 * Sets the given flag to false.
 *
 * @param flag Mutable state flag to clear.
 */
class DismissMenuAction(private val flag: MutableState<Boolean>) : () -> Unit {
    /**
     * Only clears the flag; no other callback runs here.
     */
    override fun invoke() { flag.value = false }
}

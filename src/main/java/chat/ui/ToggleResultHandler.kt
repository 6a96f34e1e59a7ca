/*
 * Forwards the result to callback, then clears the flag; if callback throws, the flag stays set.
 */
package chat.ui

import ui.frameclock.b0_2

private class ToggleResultHandler(
    private val callback: (Boolean) -> Unit,
    private val flag: b0_2<Boolean>
) {
    fun onResult(value: Boolean) {
        callback(value)
        flag.setValue(false)
    }
}

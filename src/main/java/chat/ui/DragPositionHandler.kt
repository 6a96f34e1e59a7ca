/*
 * Any drag, whatever its offset value, sets the shared flag to true through setVisibleFlag.
 */
package chat.ui

import ui.frameclock.b0_2

private class DragPositionHandler(private val flag: b0_2<Boolean>) {
    fun onDrag(@Suppress("UNUSED_PARAMETER") offset: Long) {
        setVisibleFlag(flag, true)
    }
}

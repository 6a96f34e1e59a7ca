/*
 * Installs tap detection for a send control. A long press passes true to setMenuFlag for the menu
 * state. Every press, including one that becomes a long press, first passes false to setActiveFlag
 * for the active state.
 */
package chat.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SendChatCoroutine(
    private val menuFlag: MutableState<Boolean>,
    private val activeFlag: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        val longPressHandler = PressStartHandler(menuFlag)
        val pressHandler = ResetSendingSuspend(activeFlag)
        scope.detectTapGestures(
            onLongPress = longPressHandler,
            onPress = pressHandler::runWithTime
        )
    }

    class PressStartHandler(private val flag: MutableState<Boolean>) : (Offset) -> Unit {
        override fun invoke(offset: Offset) {
            setMenuFlag(flag, true)
        }
    }

    class ResetSendingSuspend(private val flag: MutableState<Boolean>) {
        /**
         * Returns without awaiting release, so the reset happens on press down, not on tap
         * completion.
         */
        suspend fun runWithTime(scope: PressGestureScope, offset: Offset) {
            setActiveFlag(flag, false)
        }
    }
}

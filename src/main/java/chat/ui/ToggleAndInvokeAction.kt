package chat.ui

import Jh.A_2
import ui.frameclock.b0_2

// Toggles the flag, then runs the action
class ToggleAndInvokeAction(
    private val action: Xh.a_2<A_2>,
    private val flag: b0_2<Boolean>
) : Xh.a_2<A_2> {
    /**
     * The flag is flipped before the action runs, so the action sees the new value.
     */
    override fun invoke(): A_2 {
        setMenuFlag(flag, !getMenuFlag(flag))
        action.invoke()
        return A_2.a
    }
}

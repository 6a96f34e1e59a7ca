package chat.ui

import Jh.A_2
import ui.frameclock.b0_2

// Runs the action, then sets the flag to false
class ClearFlagAfterAction(
    private val action: Xh.a_2<A_2>,
    private val flag: b0_2<Boolean>
) : Xh.a_2<A_2> {
    /**
     * The flag is cleared only after the action returns. If the action throws, the flag stays set.
     */
    override fun invoke(): A_2 {
        action.invoke()
        flag.value = false
        return A_2.a
    }
}

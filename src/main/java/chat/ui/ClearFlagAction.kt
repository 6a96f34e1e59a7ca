package chat.ui

import Jh.A_2
import ui.frameclock.b0_2

// Sets the flag to false
class ClearFlagAction(
    private val flag: b0_2<Boolean>
) : Xh.a_2<A_2> {
    /**
     * Writes false whatever the current value is, so repeated calls are harmless.
     */
    override fun invoke(): A_2 {
        flag.value = false
        return A_2.a
    }
}

/*
 * Same no-effect behavior as DoNothingAction, but as a separate object.
 */
package chat.ui

import Jh.A_2

// Empty action
object DoNothingAltAction : Xh.a_2<A_2> {
    override fun invoke(): A_2 {
        return A_2.a
    }
}

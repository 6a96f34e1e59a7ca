/*
 * Action whose invoke has no effect and only returns A_2.a.
 */
package chat.ui

import Jh.A_2

// Empty action
object DoNothingAction : Xh.a_2<A_2> {
    override fun invoke(): A_2 {
        return A_2.a
    }
}

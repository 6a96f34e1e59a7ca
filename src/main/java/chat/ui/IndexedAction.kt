package chat.ui

import Jh.A_2
import Xh.l_2

// Calls the action with a fixed index
class IndexedAction(
    private val action: l_2<Int, A_2>,
    private val index: Int
) : Xh.a_2<A_2> {
    /**
     * The index is fixed at construction, so every call passes the same value.
     */
    override fun invoke(): A_2 {
        action.invoke(index)
        return A_2.a
    }
}

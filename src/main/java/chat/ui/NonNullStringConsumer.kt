package chat.ui

import Jh.A_2
import Xh.l_2

// Accepts a string and ignores it
object NonNullStringConsumer : l_2<String, A_2> {
    /**
     * Discards every value, including the empty string, and holds no state.
     */
    override fun invoke(value: String): A_2 {
        return A_2.a
    }
}

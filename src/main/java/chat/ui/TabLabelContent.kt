/*
 * Resolves label.orDefault() through h_2.c and passes it to f1_2.c with t_2.d(12), the value
 * SendChatContent uses as fontSize.
 */
package chat.ui

import Jh.A_2
import O0.h_2
import Xh.p
import a0.f1_2
import d1.t_2
import ui.frameclock.m_2
import app.ui.orDefault

// Text tab label showing the string resource with the given id
class TabLabelContent(
    private val label: Int?
) : p<m_2, Int, A_2> {
    override fun invoke(composer: m_2, changed: Int): A_2 {
        // Apart from the text, t_2.d(12) and composer, the arguments are null, zero or false,
        // followed by the trailing ints 3072, 0 and 65526.
        f1_2.c(
            h_2.c(label.orDefault(), composer, 0),
            null,
            0L,
            t_2.d(12),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            3072,
            0,
            65526
        )
        return A_2.a
    }
}

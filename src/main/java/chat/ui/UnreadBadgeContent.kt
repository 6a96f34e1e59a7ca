package chat.ui

import P0.n_2
import P0.w_2
import Q.f0_2
import a0.f1_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import r0.h_2

private class UnreadBadgeContent(
    private val count: Int,
    private val extra: Int
) : Function3<f0_2, m_2, Int, Unit> {
    override operator fun invoke(p1: f0_2, p2: m_2, p3: Int)  = content(p1, p2, p3)

    private fun content(thisBadge: f0_2, m: m_2, i: Int) {
        // When the masked flags equal 16 and m.k() is true, only m.K() runs and no badge text is
        // emitted.
        if ((i and 0x51) == 16 && m.k()) {
            m.K()
        } else {
            if (o_2.K()) {
                o_2.V(120380244, i, -1, "com.example.module.lecture.ui.newChatScreen.RecentChatBottomBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatComponent.kt:2122)")
            }
            // The badge shows the plain number, so a count of 7 reads "7".
            val s = count.toString()
            val a = h_2.B
            m.z(1157296644)
            val z = m.R(count)
            var o = m.A()
            // The stored semantics object is kept unless z is true or o equals m_2.a.a().
            if (z || o == m_2.a.a()) {
                o = UnreadCountSemantics(count)
                m.q(o)
            }
            m.Q()
            f1_2.c(s, n_2.c(a, false, o as (w_2) -> Unit, 1, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, m, 0, 0, 65532)
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}

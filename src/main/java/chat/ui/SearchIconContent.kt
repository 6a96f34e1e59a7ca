package chat.ui

import Q.h0_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import loader.CustomCircleLoader
import r0.h_2
import w0.I0_2

private class SearchIconContent(
    private val enabled: Boolean,
    private val flags: Int
): Function2<m_2, Int, Unit> {

    override operator fun invoke(p1: m_2, p2: Int) = content(p1, p2)

    private fun content(m: m_2, i: Int) {
        // With (i and 0xb) equal to 2 and m.k() true, only m.K() runs and no loader is drawn.
        if ((i and 0xb) == 2 && m.k()) {
            m.K()
        } else {
            if (o_2.K()) {
                o_2.V(184274987, i, -1, "com.example.module.lecture.ui.newChatScreen.SearchTopBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatComponent.kt:2008)")
            }
            val c = I0_2.c(4280252927L)
            // Bits 10–12 of flags move to bits 4–6 and join 0x186; flags 0x400 gives 0x196.
            CustomCircleLoader(h0_2.s(h_2.B, d1.h_2.j(20)), enabled, c, null, 0f, false, null, 0, m, ((flags shr 6) and 0x70) or 0x186, 248)
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}

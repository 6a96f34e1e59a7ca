package chat.ui

import O0.c_2
import Q.f0_2
import a0.f1_2
import d1.t_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import app.ids2.ColorRes

private class BlockButtonContent(
    private val blocked: Boolean?
) : Function3<f0_2, m_2, Int, Unit> {
    override operator fun invoke(p1: f0_2, p2: m_2, p3: Int) = content(p1, p2, p3)

    private fun content(thisButton: f0_2, m: m_2, i: Int) {
        // When the masked flags equal 16 and m.k() is true, only m.K() runs and no label is drawn.
        if ((i and 0x51) == 16 && m.k()) {
            m.K()
        } else {
            if (o_2.K()) {
                o_2.V(539970859, i, -1, "com.example.module.lecture.ui.newChatScreen.BlockAlertDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatComponent.kt:1644)")
            }
            // Only true shows "UnBlock"; false and null both show "Block".
            val s = if (blocked == true) "UnBlock" else "Block"
            val fontSize = t_2.d(13)
            val c = c_2.a(ColorRes.buttonText, m, 0)
            f1_2.c(s, null, c, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, m, 3072, 0, 65522)
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}

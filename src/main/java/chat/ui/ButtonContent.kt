/*
 * Renders a button's label by passing a0.f1_2.c the label string, a color from c_2.a for
 * ColorRes.buttonText, the value of d1.t_2.d(13), the composer and a flags word derived from
 * outerChanged. The o_2 calls around that work run only when o_2.K() returns true.
 */
package chat.ui

import app.ids2.ColorRes
import O0.c_2
import Q.f0_2
import ui.frameclock.m_2
import ui.frameclock.o_2

private class ButtonContent(
    private val label: String,
    private val outerChanged: Int
) {
    fun ButtonContent(scope: f0_2, composer: m_2, changed: Int) {
        // Example: changed 0x10 masks to 0x10 and can return early when composer.k() is also true,
        // while 0x11 masks to 0x11, so the label is always drawn.
        if ((changed and 0x51) == 0x10 && composer.k()) {
            composer.K()
            return
        }
        if (o_2.K()) {
            o_2.V(
                1605226052,
                changed,
                -1,
                "com.example.module.lecture.ui.newChatScreen.IndividualBlockAlertDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatComponent.kt:2364)"
            )
        }
        val labelColor = d1.t_2.d(13)
        // The flags word keeps the three bits above bit 0 of outerChanged after a 9-bit shift;
        // outerChanged 0x400 gives 0xc00 or 2 = 0xc02.
        a0.f1_2.c(
            label,
            null,
            c_2.a(ColorRes.buttonText, composer, 0),
            labelColor,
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
            0xc00 or ((outerChanged shr 0x9) and 0xe),
            0,
            65522
        )
        if (o_2.K()) {
            o_2.U()
        }
    }
}

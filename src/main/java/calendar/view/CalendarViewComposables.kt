package calendar.view

import Jh.A_2
import Xh.p
import a0.d0_2
import c0.B_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import w0.G0_2

internal object CalendarViewComposables {
    // Draws the "Clear" icon; skips when the composer reports nothing changed
    private val clearIcon: p<m_2, Int, A_2> = object : p<m_2, Int, A_2> {
        override fun invoke(composer: m_2, changed: Int): A_2 {
            if ((changed and 0xb) == 2 && composer.k()) {
                composer.K()
            } else {
                // Start and end of the trace sit behind the same check, so each V call is paired
                // with a U call whenever that check holds.
                if (o_2.K()) {
                    o_2.V(
                        655415434,
                        changed,
                        -1,
                        "com.zalvario.elmeno.student.ui.dashboard.ui.calendar.view.ComposableSingletons\$CalendarViewScreenKt.lambda-1.<anonymous> (CalendarViewScreen.kt:584)",
                    )
                }
                d0_2.a(B_2.a(b0.a_2.a.a()), "Clear", null, G0_2.b.a(), composer, 3120, 4)
                if (o_2.K()) {
                    o_2.U()
                }
            }
            return A_2.a
        }
    }

    /**
     * The cast back to the lambda type can't check its generic arguments at runtime. Key 655415434
     * matches the one the trace call uses.
     */
    @Suppress("UNCHECKED_CAST")
    val clearIconContent: p<m_2, Int, A_2> = n0.c_2.c(655415434, false, clearIcon) as p<m_2, Int, A_2>
}

/*
 * Emits one lazy list entry that, when showProgress is true, lays out a container from modifier
 * and a measure policy from p.a and places a progress indicator coloured from
 * ColorRes.progressIndicator inside it. When showProgress is false, nothing is laid out. The
 * layout runs in a fixed order: build the modifier and the measure policy, read three values
 * through composer.r, create or reuse the node, write the four values through V0_2.b, run
 * skippableContent, then draw the indicator and close each group that was opened.
 */
package recentchat

import J0.H_2
import J0.w_2
import L0.g_2
import Q.U_2
import Q.h0_2
import Q.p
import Q.s_2
import a0.u0_2
import androidx.compose.ui.platform.K1_2
import androidx.compose.ui.platform.a0_2
import app.ids2.ColorRes
import d1.r_2
import ui.frameclock.V0_2
import ui.frameclock.j_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import ui.frameclock.z0_2

internal class ListHeaderContent(
    private val showProgress: Boolean,
) : (R.f_2, m_2, Int) -> Unit {
    override fun invoke(
        scope: R.f_2,
        composer: m_2,
        changed: Int,
    ) {
        // Bits 0, 4 and 6 are tested here: changed 16 may skip when composer.k() is true, while 17
        // or 80 always runs the body.
        if ((changed and 0b1010001) == 0b0010000 && composer.k()) {
            composer.K()
        } else {
            if (o_2.K()) {
                o_2.V(
                    15623757,
                    changed,
                    -1,
                    "com.zalvario.module.lecture.ui.newChatScreen.recentChat.RecentChatScreens.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RecentChatScreens.kt:344)",
                )
            }
            // With showProgress false, only the o_2 bracketing calls can run.
            if (showProgress) {
                val modifier =
                    U_2.k(
                        h0_2.A(
                            h0_2.n(
                                r0.h_2.B,
                                0.0f,
                                1,
                                null,
                            ),
                            null,
                            false,
                            3,
                            null,
                        ),
                        0.0f,
                        d1.h_2.j(10),
                        1,
                        null,
                    )
                val arrangement = Q.d_2.a.b()
                val alignment = r0.b_2.a.g()
                // The four z calls and the F call are closed in reverse order by the Q, Q, t, Q, Q
                // calls below, so adding or removing one step without its partner breaks that
                // nesting.
                composer.z(-483455358)
                val measurePolicy: H_2 = p.a(arrangement, alignment, composer, 54)
                composer.z(-1323940314)
                val density = composer.r(a0_2.e())
                val layoutDirection: r_2 = composer.r(a0_2.j())
                val viewConfiguration: K1_2 = composer.r(a0_2.o())
                val nodeCompanion = g_2.b_5
                val factory = nodeCompanion.a()
                val skippableContent: (z0_2<g_2>, m_2, Int) -> Unit = w_2.a(modifier)
                // j_2.c() is called only when composer.l() is not a g0.f_2, and the steps after it
                // run in both cases.
                if (composer.l() !is g0.f_2) j_2.c()
                composer.F()
                if (composer.g()) {
                    composer.I(factory)
                } else {
                    composer.p()
                }
                composer.G()
                // Each value goes in with its own nodeCompanion accessor (d, b, c, f), so keep
                // each pair together.
                val updater = V0_2.a(composer)
                V0_2.b(updater, measurePolicy, nodeCompanion.d())
                V0_2.b(updater, density, nodeCompanion.b())
                V0_2.b(updater, layoutDirection, nodeCompanion.c())
                V0_2.b(updater, viewConfiguration, nodeCompanion.f())
                composer.c()
                skippableContent(z0_2.a(z0_2.b(composer)), composer, 0)
                composer.z(2058660585)
                val columnScope = s_2.a
                composer.z(957182876)
                // The colour is resolved through O0.c_2.a from ColorRes.progressIndicator every
                // time this body runs.
                u0_2.a(
                    null,
                    O0.c_2.a(ColorRes.progressIndicator, composer, 0),
                    0.0f,
                    composer,
                    0,
                    5,
                )
                composer.Q()
                composer.Q()
                composer.t()
                composer.Q()
                composer.Q()
            }
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}

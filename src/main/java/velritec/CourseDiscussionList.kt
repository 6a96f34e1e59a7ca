/*
 * Builds a column that always shows the loading indicator, followed by either one
 * DiscussionForumDiscussion per item or a single text line when the list is empty and nothing is
 * loading. invoke delegates to renderContent, which may skip all work. Otherwise it opens the
 * column's layout node, fills it, and closes every group it opened. Each discussion row gets its
 * own callback objects bound to its entry, while scope, expanded and navigation are handed to the
 * launch action unchanged. padding comes from the caller and only positions the empty-state text.
 */
package velritec

import J0.w_2
import Jh.A_2
import M.T_2
import Q.U_2
import Q.W_2
import Q.h0_2
import Q.s_2
import Xh.l_2
import Xh.p
import a0.f1_2
import a0.p0_2
import androidx.compose.ui.platform.a0_2
import d1.t_2
import ui.frameclock.V0_2
import ui.frameclock.b0_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import ui.frameclock.z0_2
import sj.N_2
import w0.G0_2

internal class CourseDiscussionList(
    private val loading: Boolean,
    private val changed: Int,
    private val items: List<DiscussionItem>,
    private val padding: W_2,
    private val onActionA: l_2<DiscussionItem, A_2>,
    private val onActionB: l_2<DiscussionItem, A_2>,
    private val onLaunch: l_2<DiscussionItem, A_2>,
    private val scope: N_2,
    private val expanded: b0_2<Boolean>,
    private val navigation: p0_2
) : p<m_2, Int, A_2> {

    override fun invoke(composer: m_2, changedBits: Int): A_2 {
        renderContent(composer, changedBits)
        return A_2.a
    }

    fun renderContent(composer: m_2, changedBits: Int) {
        // Masking with 11 keeps the 1, 2 and 8 bits. Only a result of exactly 2 allows the skip,
        // for example changedBits 2 or 6, and only when composer.k() also returns true.
        if (changedBits and 11 == 2 && composer.k()) {
            composer.K()
            return
        }
        // The o_2.V call here and the o_2.U call at the end sit behind the same o_2.K() check, so
        // they run as a pair.
        if (o_2.K()) {
            o_2.V(-1233931132, changedBits, -1, "com.example.module.lecture.ui.coursesdetails.priraLor.priraLorFragment.DiscussionForumFragmentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiscussionForumFragmentScreen.kt:155)")
        }
        val body = T_2.f(r0.h_2.B, T_2.c(0, composer, 0, 1), false, null, false, 14, null)
        // Scrollable column with the loading indicator and the discussions
        composer.z(-483455358)
        val measurePolicy = Q.p.a(Q.d_2.a.h(), r0.b_2.a.k(), composer, 0)
        composer.z(-1323940314)
        val density = composer.r(a0_2.e())
        val layoutDirection = composer.r(a0_2.j())
        val viewConfiguration = composer.r(a0_2.o())
        val nodeFactory = L0.g_2.b_5
        val factory = nodeFactory.a()
        val layoutContent = w_2.a(body)
        if (composer.l() !is g0.f_2) {
            g0.j_2.c()
        }
        composer.F()
        // composer.g() picks the path: when it is true the node is created from factory through I,
        // otherwise p() is called and factory goes unused.
        if (composer.g()) {
            composer.I(factory)
        } else {
            composer.p()
        }
        composer.G()
        // The four values are written into the node in this order, each with its own nodeFactory
        // setter; density, layout direction and view configuration are the ones read through
        // composer.r above.
        val updater = V0_2.a(composer)
        V0_2.b(updater, measurePolicy, nodeFactory.d())
        V0_2.b(updater, density, nodeFactory.b())
        V0_2.b(updater, layoutDirection, nodeFactory.c())
        V0_2.b(updater, viewConfiguration, nodeFactory.f())
        composer.c()
        layoutContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val columnScope = s_2.a
        composer.z(663854074)
        // Only the bits of changed under mask 0xe are passed on, so for example changed 0x17
        // becomes 0x6.
        B6.a_2.a(loading, composer, changed and 0xe)
        if (!items.isEmpty()) {
            composer.z(1591586704)
            // Rows follow list order, and each row gets new ItemActionA, ItemActionB and
            // ItemLaunchAction objects built with that same entry.
            for (entry in items) {
                DiscussionForumDiscussion(
                    ItemActionA(onActionA, entry),
                    ItemActionB(onActionB, entry),
                    ItemLaunchAction(onLaunch, entry, scope, expanded, navigation),
                    entry,
                    composer,
                    4096
                )
            }
            composer.Q()
        } else {
            composer.z(1591587640)
            // Empty-state text, shown only when not loading
            if (!loading) {
                val text = O0.h_2.c(Y5.k_2.K2, composer, 0)
                val fontSize = t_2.d(16)
                val color = G0_2.o(G0_2.b.a(), 0.54f, 0f, 0f, 0f, 14, null)
                val top = d1.h_2.j(250)
                // padding.a() from the caller feeds the fourth size argument of U_2.m, next to the
                // fixed 30 and top values, so the text's offset follows the outer padding.
                f1_2.c(
                    text,
                    h0_2.l(
                        U_2.m(
                            r0.h_2.B,
                            d1.h_2.j(30),
                            top,
                            0f,
                            padding.a(),
                            4,
                            null
                        ),
                        0f,
                        1,
                        null
                    ),
                    color,
                    fontSize,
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
                    3456,
                    0,
                    65520
                )
            }
            composer.Q()
        }
        // These closing calls pair with the four z calls opened around the column, in reverse
        // order; the z of whichever branch ran was already closed inside that branch.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        if (o_2.K()) {
            o_2.U()
        }
    }
}

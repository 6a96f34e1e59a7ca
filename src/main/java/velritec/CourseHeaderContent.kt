/*
 * Builds a column that shows a course header, then a refresh container that wraps the discussion
 * list. renderContent first works out change bits for the column argument and may skip. Otherwise
 * it remembers a flag created once as false, lays out the column, and writes the header from item.
 * It then gets a refresh state from that flag's value, caches an OpenAction over onOpen as the
 * refresh callback, and fills the container with a new CourseDiscussionList built from the
 * constructor values, with column as its padding. The constructor's expanded goes to the list and
 * is separate from the remembered flag.
 */
package velritec

import J0.w_2
import Jh.A_2
import Q.U_2
import Q.W_2
import Q.p
import Q.s_2
import Q6.Z_2
import Xh.a_2
import Xh.l_2
import Xh.q_2
import a0.p0_2
import androidx.compose.ui.platform.a0_2
import com.zalvario.module.core.data.model.courses.course.CourseItem
import ui.frameclock.I0_2
import ui.frameclock.V0_2
import ui.frameclock.b0_2
import ui.frameclock.m_2
import ui.frameclock.z0_2
import sj.N_2

internal class CourseHeaderContent(
    private val item: CourseItem?,
    private val onBack: a_2<A_2>,
    private val changed: Int,
    private val onOpen: a_2<A_2>,
    private val changedOpen: Int,
    private val loading: Boolean,
    private val items: List<DiscussionItem>,
    private val onActionA: l_2<DiscussionItem, A_2>,
    private val onActionB: l_2<DiscussionItem, A_2>,
    private val onLaunch: l_2<DiscussionItem, A_2>,
    private val scope: N_2,
    private val expanded: b0_2<Boolean>,
    private val navigation: p0_2
) : q_2<W_2, m_2, Int, A_2> {
    private fun readFlag(flag: b0_2<Boolean>): Boolean = flag.getValue()

    override fun invoke(column: W_2, composer: m_2, changedBits: Int): A_2 {
        renderContent(column, composer, changedBits)
        return A_2.a
    }

    fun renderContent(column: W_2, composer: m_2, changedBits: Int) {
        var bits = changedBits
        // When the bits under mask 14 say nothing about column, they are filled from
        // composer.R(column): 4 if it reports a change, 2 if not.
        if (bits and 14 == 0) {
            bits = bits or if (composer.R(column)) 4 else 2
        }
        // Mask 91 must give exactly 18 to skip. changedBits 16 with no column change becomes 16 or
        // 2 = 18 and skips if composer.k() is true, while a change gives 20, which masks to 16 and
        // renders.
        if (bits and 91 == 18 && composer.k()) {
            composer.K()
            return
        }
        if (g0.o_2.K()) {
            g0.o_2.V(-1007937673, changedBits, -1, "com.example.module.lecture.ui.coursesdetails.priraLor.priraLorFragment.DiscussionForumFragmentScreen.<anonymous>.<anonymous> (DiscussionForumFragmentScreen.kt:132)")
        }
        // Remembered flag, created once with false
        var remembered = composer.A()
        val companion = m_2.a
        // A new flag is built and stored with q only when A() returns the same object as
        // companion.a(); later passes get the stored flag back.
        if (remembered === companion.a()) {
            remembered = I0_2.h(false, null, 2, null)
            composer.q(remembered)
        }
        val expandedFlag = remembered as b0_2<Boolean>
        val verticalArrangement = Q.d_2.a.h()
        val horizontalAlignment = r0.b_2.a.g()
        // column.a() feeds the fourth size argument of U_2.m, and the same column is later handed
        // to CourseDiscussionList as its padding.
        val topicPadding = U_2.m(
            r0.h_2.B,
            0f,
            0f,
            0f,
            column.a(),
            7,
            null
        )
        // Column: course header followed by the list content
        composer.z(-483455358)
        val measurePolicy = p.a(verticalArrangement, horizontalAlignment, composer, 54)
        composer.z(-1323940314)
        val density = composer.r(a0_2.e())
        val layoutDirection = composer.r(a0_2.j())
        val viewConfiguration = composer.r(a0_2.o())
        val nodeFactory = L0.g_2.b_5
        val factory = nodeFactory.a()
        val layoutContent = w_2.a(topicPadding)
        if (composer.l() !is g0.f_2) {
            g0.j_2.c()
        }
        composer.F()
        if (composer.g()) {
            composer.I(factory)
        } else {
            composer.p()
        }
        composer.G()
        val updater = V0_2.a(composer)
        V0_2.b(updater, measurePolicy, nodeFactory.d())
        V0_2.b(updater, density, nodeFactory.b())
        V0_2.b(updater, layoutDirection, nodeFactory.c())
        V0_2.b(updater, viewConfiguration, nodeFactory.f())
        composer.c()
        layoutContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val columnScope = s_2.a
        composer.z(1678601325)
        // With a null item each item?. field prints as the text null, while Z_2.h still receives
        // the null item. changed shl 3 and 0x380 moves the 0x70 bits up, so 0x70 becomes 0x380.
        CourseDetailsHeader(
            "${item?.courseCode} - ${item?.courseName} ${Z_2.h(item)}",
            "${item?.programName}  \u2022 ${item?.year}  \u2022 ${item?.level}",
            onBack,
            composer,
            changed shl 3 and 0x380
        )
        // refreshState follows expandedFlag, read through readFlag on each pass, and not the
        // expanded value given to the constructor.
        val refreshState = e9.g_2.b(readFlag(expandedFlag), composer, 0)
        // Callback is re-created only when onOpen changes
        composer.z(1157296644)
        val openChanged = composer.R(onOpen)
        var onRefresh = composer.A()
        // The second test also builds the callback on the first pass, when the slot still holds
        // companion.a().
        if (openChanged || onRefresh === companion.a()) {
            onRefresh = OpenAction(onOpen)
            composer.q(onRefresh)
        }
        composer.Q()
        // The content wrapper uses key -1233931132, the same number CourseDiscussionList passes to
        // o_2.V, and it receives a newly built CourseDiscussionList on every pass.
        e9.g_2.a(
            refreshState,
            onRefresh as a_2<A_2>,
            null,
            false,
            0f,
            null,
            null,
            DiscussionForumLambdas.refreshIndicator,
            false,
            n0.c_2.b(
                composer,
                -1233931132,
                true,
                CourseDiscussionList(
                    loading,
                    changed,
                    items,
                    column,
                    onActionA,
                    onActionB,
                    onLaunch,
                    scope,
                    expanded,
                    navigation
                )
            ) as Xh.p<m_2, Int, A_2>,
            composer,
            817889280,
            380
        )
        // These closing calls mirror the four z calls opened for the column, in reverse order; the
        // z around onRefresh was already closed before the refresh container.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        if (g0.o_2.K()) {
            g0.o_2.U()
        }
    }
}

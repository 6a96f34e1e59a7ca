/*
 * Renders MyCourseListScreen for a calendar list as a function object taking m_2 and an Int.
 * invoke only forwards to render, which either calls composer.K() and draws nothing or builds the
 * screen with a setter tied to selectionState and flags taken from outerChanged.
 */
package recentchat

import app.coursecard.MyCourseListScreen
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import ui.frameclock.b0_2
import ui.frameclock.m_2
import ui.frameclock.o_2

internal class CalendarListContent(
    private val calendarList: List<InstitutionCalendarList>,
    private val calType: String,
    private val selectionState: b0_2<Boolean>,
    private val outerChanged: Int,
) : (m_2, Int) -> Unit {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        render(composer, changed)
    }

    fun render(
        composer: m_2,
        changed: Int,
    ) {
        // Only bits 0, 1 and 3 of changed are tested: changed 2 may skip when composer.k() is
        // true, while changed 3 always renders.
        if ((changed and 0b1011) == 0b0010 && composer.k()) {
            composer.K()
        } else {
            if (o_2.K()) {
                o_2.V(
                    -2041869579,
                    changed,
                    -1,
                    "com.zalvario.module.lecture.ui.newChatScreen.recentChat.RecentChatScreens.<anonymous>.<anonymous>.<anonymous> (RecentChatScreens.kt:236)",
                )
            }
            // Reuses the remembered setter until the state holder changes.
            composer.z(1157296644)
            val keyChanged = composer.R(selectionState)
            var onSelection = composer.A()
            // The setter is replaced when R reports a change or A returns the same value as
            // m_2.a.a().
            if (keyChanged || onSelection == m_2.a.a()) {
                onSelection = SelectionStateSetter(selectionState)
                composer.q(onSelection)
            }
            composer.Q()
            MyCourseListScreen(
                calendarList = calendarList,
                calType = calType,
                currentDate = "",
                onSelection = onSelection as (Boolean) -> Unit,
                composer,
                ((outerChanged shr 18) and 112) or 392,
            )
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}

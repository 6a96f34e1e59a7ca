package calendar

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.gson.JsonParser
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.newcalendar.NewCalendarActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.App
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The calendar's month, a chosen day's sessions, one session's details and its detail screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a phone (Screen.drawn), as the start command does
class CalendarTest {
    @After fun stop() = stopKoin()

    @Test fun theStudentBrowsesTheCalendarToADaysSession() {
        val screen = App.signedIn()
        // the drawer opened at once, as a swipe leaves it
        screen.current.findViewById<DrawerLayout>(R.id.ui_drawer_layout).openDrawer(GravityCompat.START, false)
        screen.tap("Calendar")
        assertTrue(screen.settle { screen.current is NewCalendarActivity } && screen.waitFor("Hall A"))
        val month = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)
        val today = LocalDate.now()
        screen.tap("Next month")
        assertTrue(screen.waitFor(today.plusMonths(1).format(month)))
        screen.tap("Previous month")
        assertTrue(screen.waitFor(today.format(month)))

        // another day of this month: its sessions come from the server for that date
        val day = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)
        screen.tap(day.dayOfMonth.toString())
        assertTrue(screen.waitFor(day.format(DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy", Locale.ENGLISH))))
        screen.tap("L1 theory")
        assertTrue(screen.settle { screen.current.javaClass.simpleName == "CalendarViewActivity" } && screen.waitFor("Frank Faculty"))
        assertTrue(listOf("Upper limb", "Hall A", "L 1 - Bones of the upper limb").all { it in screen.texts() })
        screen.tap("View")
        assertTrue(screen.settle { screen.current is SessionDetailActivity })
        // that day's schedule of the session, not today's
        assertTrue(screen.waitFor(day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))))
        val session = JsonParser.parseString(screen.current.intent.getStringExtra("session_item")).asJsonObject
        assertEquals("T1-$day", session["scheduleId"].asString)
        assertEquals("SS1", session["sessionId"].asString)
        assertEquals("C1", session["courseId"].asString)
    }
}

package announcements

import com.zalvario.elmeno.student.ui.announcement.AnnouncementActivity
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.core.ui.help.HelpActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.App
import testing.Screen

/** The student's announcements, their type and priority filters, one opened with its attachments. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn (Screen.drawn), as the start command draws it
class AnnouncementsTest {
    @After fun stop() = stopKoin()

    private val titles = listOf("Welcome", "Lab safety", "Library hours")

    private fun announcements(): Screen {
        val screen = App.signedIn()
        screen.tap("Announcements (2)")
        assertTrue(screen.settle(20) { screen.current is AnnouncementActivity } && screen.waitFor("Library hours", 20))
        return screen
    }

    private fun Screen.filter(tab: String, vararg choices: String) {
        tap(tab)
        drawn(2) // the sheet slides up
        choices.forEach { tap(it) }
        tap("Apply")
        drawn(2)
    }

    @Test fun theStudentFiltersAndOpensAnAnnouncementAndTheHomesCountFalls() {
        val screen = announcements()
        assertTrue(screen.texts().any { it.startsWith("Lab safety ") } && "Announcements - 3" in screen.texts())
        screen.filter("Priority", "High")
        assertTrue(screen.drawn(10) { screen.texts().none { it.startsWith("Library hours ") } })
        assertTrue("Announcements - 1" in screen.texts())
        screen.tap("Lab safety")
        assertTrue(screen.drawn(10) { "lab-timetable.docx" in screen.texts() })
        assertTrue(listOf("Frank Faculty", "Bring your lab coat to practicals.", "lab-rules.pdf").all { it in screen.texts() })
        // a PDF opens in the institute's document viewer
        screen.tap("lab-rules.pdf")
        assertTrue(screen.settle { screen.current is HelpActivity })
        val url = screen.current.intent.getStringExtra("extra.url").orEmpty()
        assertTrue(url, url.contains("/web/auth/viewer?url=") && url.contains("lab-rules.pdf"))
        screen.back()
        screen.back()
        assertTrue(screen.settle { screen.current is DashboardActivity })
        assertTrue(screen.waitFor("Announcements (1)"))
    }

    @Test fun filtersThatMatchNothingLeaveAnEmptyList() {
        val screen = announcements()
        screen.filter("Type", "Facilities")
        assertTrue(screen.drawn(10) { "Announcements - 1" in screen.texts() })
        screen.filter("Priority", "High")
        assertTrue(screen.drawn(10) { "Announcements - 0" in screen.texts() })
        assertFalse(screen.texts().any { text -> titles.any { text.startsWith("$it ") } })
    }
}

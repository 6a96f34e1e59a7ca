package courses

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ids2.ResourceIds
import com.zalvario.elmeno.student.R
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.App
import testing.Backend
import testing.Screen
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A course's sessions, a session's schedule and attendance report, the dashboard's in-progress banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SessionsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    /** A day [daysAgo] days before today, as the session cards show it. */
    private fun day(daysAgo: Long) =
        LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault()))

    private fun dashboard(): Screen {
        val screen = App.signedIn()
        return screen
    }

    private fun Screen.shows(text: String) = texts().any { text in it }

    @Test fun aCoursesSessionsOpenTheirScheduleAndAttendanceReport() {
        val screen = dashboard()
        screen.tap("Courses")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        screen.tap(context.getString(ResourceIds.actionButtonLabel)) // Anatomy, the first course
        assertTrue(screen.settle { screen.current is CourseDetailActivity })
        // the first tab holds the regular sessions: last week's lecture, the practical nine days ago, and today's
        assertTrue(screen.settle { screen.shows(day(7)) && screen.shows(day(9)) && screen.shows(day(0)) })
        // the support session (two days ago) is on its own tab
        assertFalse(screen.shows(day(2)))
        // the header: two of the three completed sessions attended; the absence is not counted again as a late one
        assertTrue(screen.shows("66.7%") && screen.shows("2/3"))

        // the practical's schedule
        screen.tap(screen.texts().first { day(9) in it })
        assertTrue(screen.settle { screen.current is SessionDetailActivity })
        assertTrue(screen.waitFor("P1 Surface anatomy of the arm"))
        assertTrue(screen.shows("Lab 1"))

        // the student was absent; the report lists the attendance rounds and the reason given (the institute configures late and absent reasons)
        screen.tap("uiIvAbsentInfo")
        assertTrue(screen.waitFor("(Missed the bus)"))
        val report = screen.texts()
        assertTrue(context.getString(R.string.pop_quiz) in report && context.getString(R.string.retake_absent) in report)

        // the report's sheet is closed by a tap beside it; the session's activities tab opens
        screen.tap("touch_outside")
        screen.tap(context.getString(R.string.session_tab_activities))
        assertTrue(screen.settle {
            (screen.current as SessionDetailActivity).supportFragmentManager.primaryNavigationFragment?.tag == "activitiesFragment"
        })
    }

    @Test fun theCourseChatTabsBackLeavesTheCourse() {
        val screen = dashboard()
        screen.tap("Courses")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        screen.tap(context.getString(ResourceIds.actionButtonLabel))
        assertTrue(screen.settle { screen.current is CourseDetailActivity })
        screen.tap(context.getString(R.string.course_tab_chat))
        screen.tap("Back")
        assertTrue(screen.settle { screen.current is CoursesActivity })
    }

    @Test fun theInProgressBannerOpensTheRemoteSessionAndItsMeeting() {
        val screen = dashboard()
        assertTrue(screen.waitFor(" · Anatomy"))
        // the staff starts the remote Biochemistry session, where the student is present
        // (sent again until the app's socket, which connects after sign-in, gets it)
        assertTrue(screen.settle(40) {
            Backend.live("CT6", "present")
            screen.settle(4) { screen.current.findViewById<android.view.View>(R.id.ui_cl_in_progress_schedule)?.isShown == true }
        })
        // the banner opens the session that the update names
        screen.tap(context.getString(R.string.in_progress))
        assertTrue(screen.settle { screen.current is SessionDetailActivity })
        assertTrue(screen.waitFor("L4 Enzyme inhibition"))
        // the online class: Teams is not installed, so the store's page is offered
        screen.tap(context.getString(R.string.in_progress))
        screen.tap("btnConfirm")
        val store = screen.outside.last()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.microsoft.teams", store.dataString)
    }

    @Test fun aFailedCallShowsNoSchedule() {
        val screen = dashboard()
        screen.tap("Courses")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        screen.tap(context.getString(ResourceIds.actionButtonLabel))
        assertTrue(screen.settle { screen.current is CourseDetailActivity && screen.shows(day(9)) })
        Backend.offline(true)
        screen.tap(screen.texts().first { day(9) in it })
        assertTrue(screen.settle { screen.current is SessionDetailActivity })
        assertTrue(screen.settle { screen.current.findViewById<android.view.View>(R.id.ui_tv_no_sessions).isShown })
        assertFalse(screen.shows("P1 Surface anatomy of the arm"))
    }
}

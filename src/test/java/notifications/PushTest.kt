package notifications

import android.app.Notification
import com.google.gson.JsonParser
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.announcement.AnnouncementActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import com.zalvario.elmeno.student.ui.splash.SplashActivity
import com.zalvario.module.lecture.ui.coursesdetails.priraLor.discussionForumChat.DiscussionForumChatActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Push
import testing.Screen

/** Push notifications from Firebase Cloud Messaging: posted, tapped to their screen, and the token. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After fun stop() = stopKoin()

    private fun dashboard(): Screen {
        val screen = App.signedIn()
        return screen
    }

    private fun pushToken(user: String) = runCatching { Backend.get("__push-token?userId=$user") }.getOrNull()

    @Test fun aPushIsPostedAndTappingItOpensItsScreen() {
        val screen = dashboard()
        Push.deliver(mapOf("ClickAction" to "announcement", "Title" to "Exam timetable", "Body" to "The exam timetable is out.", "announcementId" to "A2"))
        val posted = Push.posted().single()
        assertEquals("Exam timetable", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("The exam timetable is out.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(2, posted.actions.size)
        Push.tap("Exam timetable")
        assertTrue(screen.settle { screen.current is AnnouncementActivity } && screen.waitFor("Lab safety"))
        assertTrue(Push.posted().isEmpty())
        // a new registration token goes to the backend for the signed-in student
        Push.newToken("token-after-refresh")
        assertTrue(screen.settle { pushToken("S1")?.contains("token-after-refresh") == true })
        // its dismiss action (through NotificationActivity) takes a notification away without opening a screen
        Push.deliver(mapOf("ClickAction" to "announcement", "Title" to "Library hours", "announcementId" to "A3"))
        Push.tap(screen.current.getString(R.string.dismissLabel))
        assertTrue(screen.settle { Push.posted().isEmpty() && screen.current is AnnouncementActivity })
    }

    @Test fun eachClickActionOpensItsScreen() {
        val screen = dashboard()
        fun open(data: Map<String, String>): android.app.Activity {
            Push.deliver(data + ("Title" to "t-${data["ClickAction"]}"))
            Push.tap("t-${data["ClickAction"]}")
            val home = screen.current
            assertTrue(screen.settle { screen.current !is DashboardActivity && screen.current !== home })
            return screen.current.also { screen.back() }
        }
        open(mapOf("ClickAction" to "discussion", "discussionId" to "D1")).let {
            assertTrue(it is DiscussionForumChatActivity)
            assertEquals("D1", it.intent.getStringExtra("key_is_discussion_discussion_id"))
        }
        assertTrue(open(mapOf("ClickAction" to "activity_schedule")) is RecentActivitiesActivity)
        // a session push (no click action of its own) opens that session
        open(mapOf("ClickAction" to "session", "Session" to "SS1", "ScheduleId" to "T1-2026-12-16", "CourseId" to "C1")).let {
            assertTrue(it is SessionDetailActivity)
            val session = JsonParser.parseString(it.intent.getStringExtra("session_item")).asJsonObject
            assertEquals("SS1", session["sessionId"].asString)
            assertEquals("T1-2026-12-16", session["scheduleId"].asString)
            assertEquals("C1", session["courseId"].asString)
        }
        // an assignment push opens the assignments, and they open that pending assignment to start it
        Push.deliver(mapOf("ClickAction" to "assignment", "Title" to "t-assignment", "assignmentId" to "AS2", "courseId" to "C2"))
        Push.tap("t-assignment")
        assertTrue(screen.settle { screen.current is PelviToActivity })
        assertEquals("AS2", screen.current.intent.getStringExtra("key_assignment_id"))
    }

    @Test fun aPushWhileSignedOutOpensTheSplashNotTheDashboard() {
        val screen = App.launch()
        val first = screen.current
        assertTrue(screen.settle { screen.current !== first })
        Push.deliver(mapOf("ClickAction" to "announcement", "Title" to "Exam timetable", "Body" to "The exam timetable is out."))
        Push.newToken("token-signed-out")
        Push.tap("Exam timetable")
        assertTrue(screen.settle { screen.current is SplashActivity })
        assertTrue(screen.current.intent.getBooleanExtra("key_is_sign_out", false))
        assertTrue(screen.settle { screen.current !is SplashActivity })
        assertFalse(screen.current is DashboardActivity)
        assertEquals(null, pushToken("S1"))
    }
}

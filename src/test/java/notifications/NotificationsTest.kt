package notifications

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.elmeno.student.ui.notifications.NotificationsActivity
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
import testing.Backend
import testing.Screen
import java.util.Locale

/** The in-app notifications, the bell's count, and each notification opening its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a phone (Screen.drawn), as the start command does
class NotificationsTest {
    @After fun stop() = stopKoin()

    private fun Screen.bell(): TextView? = current.findViewById<TextView>(R.id.uiTvNotificationCount)?.takeIf { it.visibility == View.VISIBLE }

    /** The action label under a notification of this kind, as the screen writes it. */
    private fun Screen.label(id: Int) = current.getString(id).uppercase(Locale.getDefault())

    @Test fun theBellCountsTheUnreadAndEachNotificationOpensItsScreen() {
        val screen = App.signIn()
        assertTrue(screen.settle(30) { screen.current is DashboardActivity } && screen.waitFor(" · Anatomy"))
        assertEquals(null, screen.bell())
        // the server sends the unread count when a notification arrives: two seeded and this one
        Backend.post("__notification", """{"userId":"S1","notificationType":"activity_end","title":"Quiz results","description":"Enzymes quiz"}""")
        assertTrue(screen.settle { screen.bell()?.text?.toString() == "3" })

        screen.tap("Notifications")
        assertTrue(screen.settle { screen.current is NotificationsActivity } && screen.waitFor("Quiz results"))
        assertTrue(listOf("Anatomy session today", "New assignment in Physiology", "30 minutes ago").all { it in screen.texts() })
        screen.back()
        assertTrue(screen.settle { screen.current is DashboardActivity && screen.bell() == null })
        // the screen marked them read on the server: the next one is the only unread
        Backend.post("__notification", """{"userId":"S1","notificationType":"activity_end","title":"Quiz results 2","description":"Lipids quiz"}""")
        assertTrue(screen.settle { screen.bell()?.text?.toString() == "1" })

        screen.tap("Notifications")
        assertTrue(screen.settle { screen.current is NotificationsActivity } && screen.waitFor("Anatomy session today"))
        // a session notification opens today's session of its course
        screen.tap(screen.label(R.string.notification_action_default))
        assertTrue(screen.settle { screen.current is SessionDetailActivity })
        val session = JsonParser.parseString(screen.current.intent.getStringExtra("session_item")).asJsonObject
        assertEquals("SS1", session["sessionId"].asString)
        assertEquals("C1", session["courseId"].asString)
        assertTrue(session["scheduleId"].asString.startsWith("T1-"))
        screen.back()
        // an assignment notification opens the assignments, and they open that pending assignment to start it
        screen.tap(screen.label(R.string.notification_action_assignment))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        assertEquals("AS2", screen.current.intent.getStringExtra("key_assignment_id"))
    }
}

package dashboard

import android.content.pm.ShortcutManager
import android.graphics.Rect
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import app.preferences.AuthPreferences
import com.google.android.material.navigation.NavigationView
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.auth.ui.login.LoginActivity
import com.zalvario.module.core.events.LogoutEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.App
import testing.Backend
import testing.Screen

/** The dashboard after signing in. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun dashboard(email: String = "student@demo.test"): Screen {
        val screen = App.signedIn(email)
        return screen
    }

    private fun Screen.shows(text: String) = text in texts()

    /** [open] starts another screen, and back returns to this one. */
    private fun Screen.opensAScreen(name: String, open: () -> Unit) {
        val home = current
        open()
        assertTrue("$name opens a screen", settle { current !== home })
        back()
        assertTrue("back from $name", settle { current === home })
    }

    @Test fun theHomeShowsTheUsersSessionsAndCounts() {
        val screen = dashboard()
        assertTrue(screen.waitFor(" · Anatomy"))
        val texts = screen.texts()
        assertTrue(texts.any { it.trim() == "Sam  Student" } && "User ID: 2025001" in texts)
        assertEquals(3, texts.count { it.contains(" · ") })
        assertTrue("Announcements (2)" in texts && "Chat (1)" in texts)
        // a new announcement counts when the home comes back
        Backend.post("__announcement", """{"title":"Exam","message":"Exam on Monday"}""")
        screen.tap("Announcements (2)")
        screen.back()
        assertTrue(screen.waitFor("Announcements (3)"))
    }

    @Test fun anEmptyDayShowsNoSessions() {
        val screen = dashboard("new@demo.test")
        assertTrue(screen.waitFor("No sessions today"))
    }

    @Test fun aFailedCallLeavesTheDayEmpty() {
        val screen = dashboard()
        assertTrue(screen.waitFor(" · Anatomy"))
        Backend.offline(true)
        screen.tap("Announcements (2)")
        screen.back()
        assertTrue(screen.waitFor("No sessions today"))
    }

    @Test fun courseWarningsAreAcknowledgedOneByOne() {
        val screen = dashboard()
        assertTrue(screen.waitFor("First warning") && screen.shows("Final warning"))
        screen.tap("Submit")
        assertTrue(screen.settle { ShadowToast.getTextOfLatestToast() == "Acknowledged Successfully" && !screen.shows("First warning") })
        screen.tap("Submit")
        assertTrue(screen.settle { !screen.shows("Final warning") })
        assertFalse(screen.shows("Submit"))
    }

    @Test fun loggingOutFromTheDrawerReturnsToTheLogin() {
        val screen = dashboard()
        // the drawer opened at once, as a swipe leaves it (its animation runs only while it is drawn)
        screen.current.findViewById<DrawerLayout>(R.id.ui_drawer_layout).openDrawer(GravityCompat.START, false)
        screen.tap("Log out")
        assertTrue(screen.settle(20) { screen.current is LoginActivity })
        assertNull(AuthPreferences(context).accessToken)
    }

    @Test fun aRefusedTokenSignsOut() {
        val screen = dashboard()
        assertTrue(screen.waitFor(" · Anatomy"))
        // the backend forgets the tokens: the calls are refused, and back on the home the app signs out
        Backend.reset()
        screen.tap("Announcements (2)")
        screen.back()
        assertTrue(screen.settle(20) { screen.current is LoginActivity })
        assertNull(AuthPreferences(context).accessToken)
    }

    @Test fun anOngoingSessionWithTheStudentPresentShowsTheBannerOverTheHeader() {
        val screen = dashboard()
        assertFalse(screen.shows("In progress"))
        Backend.emit("S1", """{"sessions":{"_id":"SS3","course_name":"Biochemistry","status":"ongoing","students":[{"_id":"S1","status":"present"}]}}""")
        assertTrue(screen.waitFor("In progress"))
        // the header, resized for the session, still shows its toolbar, the student and the first shortcut whole, the
        // shortcuts drawn over the bar's foot
        val views = listOf(R.id.toolbar, R.id.ui_tv_user_name, R.id.ui_tv_user_id, R.id.uiTvHomeCourses).map { screen.current.findViewById<View>(it) }
        views.forEach { view -> assertTrue(Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height }) }
        assertTrue(screen.current.findViewById<View>(R.id.ui_app_bar_dashboard).z <= screen.current.findViewById<View>(R.id.uiFragmentContainer).z)
    }

    @Test fun eachDrawerItemOpensItsScreen() {
        val screen = dashboard()
        val menu = screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).menu
        val items = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible && it.itemId != R.id.navHome }
        assertTrue(items.isNotEmpty())
        items.forEach { item -> screen.opensAScreen("${item.title}") { menu.performIdentifierAction(item.itemId, 0) } }
    }

    @Test fun eachHomeShortcutOpensItsScreen() {
        val screen = dashboard()
        assertTrue(screen.waitFor(" · Anatomy"))
        val session = screen.texts().first { it.contains(" · Anatomy") }
        listOf("Courses", "Activities", "Documents", "Announcements (2)", "Chat (1)", session).forEach { shortcut ->
            screen.opensAScreen(shortcut) { screen.tap(shortcut) }
        }
    }

    @Test fun launcherShortcutsFollowTheSession() {
        val shortcuts = { context.getSystemService(ShortcutManager::class.java).dynamicShortcuts }
        val screen = dashboard()
        assertEquals(setOf("id_course", "id_calender", "id_document"), shortcuts().map { it.id }.toSet())
        val courses = shortcuts().first { it.id == "id_course" }.intent!!
        assertEquals(DashboardActivity::class.java.name, courses.component!!.className)
        assertEquals("Courses", courses.getStringExtra("key_is_navigate_courses"))
        // a forced sign-out (the sticky event other screens post) ends the session; the shortcuts then lead to the login
        EventBus.getDefault().postSticky(LogoutEvent(true))
        assertTrue(screen.settle(20) { screen.current is LoginActivity })
        assertNull(AuthPreferences(context).accessToken)
        assertEquals(LoginActivity::class.java.name, shortcuts().first().intents.last().component!!.className)
    }
}

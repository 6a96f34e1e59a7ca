package remarks

import android.app.Application
import com.google.android.material.navigation.NavigationView
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import testing.App
import testing.Backend
import testing.Screen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job 51: the seeded student's disciplinary remarks (the first page) and a remark's attachment from its signed link. */
@RunWith(RobolectricTestRunner::class)
class DisciplinaryRemarksTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    /**
     * Waits for [text]. Robolectric sometimes stops laying out a screen opened over the dashboard (its
     * list then stays unmeasured, empty), so each check lays the window out as a phone's next frame would.
     */
    private fun Screen.catchUp(text: String, seconds: Long = 30) = settle(seconds) { relayout(); text in texts().joinToString("\n") }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun Screen.relayout() {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        roots(current.window.decorView).forEach { it.measureAndLayoutForTest() }
    }

    private fun remarks(): Screen {
        val screen = App.signIn()
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
        // the drawer's item, as DashboardTest chooses them
        screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).menu.performIdentifierAction(R.id.navProfile, 0)
        screen.settle(2)
        return screen
    }

    /** The day shown for a remark made [days] days ago. */
    private fun daysAgo(days: Int) = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis() - days * 86_400_000L))

    @Test fun remarksShowWithTheirAttachments() {
        val screen = remarks()
        // the newest remark first, with its staff and comment
        assertTrue(screen.texts().toString(), screen.catchUp("Arrived 20 minutes after the start.", 60))
        assertTrue(screen.texts().any { it.startsWith("Frank Faculty") && daysAgo(1) in it })
        // its attachment opens from the signed link the backend gives
        screen.tap("attachments")
        assertTrue(screen.catchUp("Late to class"))
        screen.tap("attachment image")
        assertTrue(screen.settle { screen.current.javaClass.simpleName == "ImageViewerActivity" })
        val url = screen.current.intent.getStringExtra("extra.url").orEmpty()
        assertTrue(url, url.startsWith(Backend.url + "media/remark-photo.png?expires="))
    }
}

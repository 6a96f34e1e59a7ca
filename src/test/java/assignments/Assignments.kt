package assignments

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.test.core.app.ApplicationProvider
import app.data.model.LivenessSessionState
import com.google.android.material.navigation.NavigationView
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.assignmentmodule.velnenor.AssignmentsActivity
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import testing.App
import testing.Screen
import kotlin.coroutines.ContinuationInterceptor

/**
 * The way into the assignments area (signed in, the drawer's Assignments) and the waits its Compose pages need.
 */
object Assignments {
    /** A phone's screen: Robolectric's default one is too short for the bottom sheets' lists. */
    const val PHONE = "w411dp-h891dp"
    /** A screen tall enough to lay a whole list out (the tests cannot scroll). */
    const val TALL = "w411dp-h3000dp"
    val context: android.app.Application get() = ApplicationProvider.getApplicationContext()

    fun open(email: String = "student@demo.test"): Screen {
        resumeComposeDispatcher()
        val screen = App.signedIn(email)
        val menu = screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).menu
        menu.performIdentifierAction(R.id.navAssignments, 0)
        assertTrue(screen.settle { screen.current is AssignmentsActivity })
        return screen
    }

    /** Ends the app as its process ends: Koin and the calendar chosen for the session go. */
    fun close() {
        stopKoin()
        LivenessSessionState.pendingToken = null
    }

    /**
     * Compose's main-thread dispatcher lives as long as the test JVM, while Robolectric empties the main looper after
     * each test: a dispatch that an earlier test scheduled is dropped, and the dispatcher, still waiting for it,
     * schedules no other (the next test's screens then never recompose). It starts afresh here.
     */
    private fun resumeComposeDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { name ->
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(main, false)
        }
    }

    /** Waits until [done] holds, laying the Compose views out each turn as a display's frames do (a page that the navigation brings in is laid out then). */
    fun Screen.until(seconds: Long = 10, done: () -> Boolean) = settle(seconds) { layOut(current.window.decorView); done() }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    fun Screen.sees(text: String) = until { text in texts() }

    /** The first text on the screen that starts with [prefix] (a card's merged texts), once it shows. */
    fun Screen.row(prefix: String): String {
        assertTrue("\"$prefix\" shows in ${texts()}", until { texts().any { it.startsWith(prefix) } })
        return texts().first { it.startsWith(prefix) }
    }

    fun Screen.shows(text: String) = text in texts()

    /** Taps [target] once the screen has drawn it. */
    fun Screen.press(target: String) {
        assertTrue("\"$target\" shows in ${texts()}", until(5) { texts().any { it == target || it == "($target)" } })
        tap(target)
    }
}

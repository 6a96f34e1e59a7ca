package leave

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.zalvario.elmeno.student.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.App
import testing.Screen
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** Leave management: the course warnings, and a leave applied with its proof, then withdrawn. */
@RunWith(RobolectricTestRunner::class)
class LeaveManagementTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    private fun text(id: Int) = context.getString(id)

    /** Signs in and opens leave management from the drawer, on its leave page with a new leave request open. */
    private fun leaveForm(): Screen {
        val screen = App.signedIn()
        screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).menu.performIdentifierAction(R.id.navLms, 0)
        // the course warnings first, grouped by level
        assertTrue(screen.settle(20) { screen.current.javaClass.simpleName == "LeaveManagementWarningActivity" })
        assertTrue(screen.waitFor("First warning", 20))
        // a level's header closes and opens its warnings
        screen.tap("First warning")
        assertTrue(screen.settle { "Your attendance in Anatomy is 78%." !in screen.texts() })
        screen.tap("First warning")
        assertTrue(screen.waitFor("Your attendance in Anatomy is 78%."))
        screen.tap(text(R.string.second_tab_title).uppercase(Locale.ROOT))
        // the request type (the new-request sheet that opens with the page is closed first), then a new request of it
        assertTrue(screen.waitFor("Permission", 30))
        screen.tap("close")
        screen.tap("Permission")
        screen.tap("Leave")
        assertTrue(screen.waitFor(text(R.string.lms_choose_category), 30))
        screen.tap(text(R.string.lms_choose_category))
        screen.tap("Medical")
        screen.tap(text(R.string.lms_choose_type))
        screen.tap("Sick leave")
        return screen
    }

    /** How the date picker names [day]. */
    private fun Screen.dayOf(day: Calendar): String {
        val name = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(day.time)
        return texts().first { name in it }
    }

    /** Picks [day] of the shown month in the date picker opened by [field]. */
    private fun Screen.pickDate(field: String, day: Calendar) {
        tap(field)
        tap(dayOf(day))
        tap(text(R.string.lms_ok))
    }

    /** The [weekday] of the first week of this month. */
    private fun firstOfMonth(weekday: Int) = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        while (get(Calendar.DAY_OF_WEEK) != weekday) add(Calendar.DAY_OF_MONTH, 1)
    }

    private fun dayText(day: Calendar) = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.time)

    @Test fun aLeaveWithItsProofIsAppliedForThenWithdrawn() {
        val screen = leaveForm()
        val monday = firstOfMonth(Calendar.MONDAY)
        screen.pickDate(text(R.string.lms_start_date), monday)
        screen.pickDate(text(R.string.lms_end_date), monday)
        assertEquals(2, screen.texts().count { dayText(monday) in it })
        screen.type(text(R.string.lms_reason), "Fever")
        // the medical certificate, picked from the phone's files
        screen.tap(text(R.string.lms_upload))
        val file = File(context.cacheDir, "certificate.pdf").apply { writeText("%PDF-1.4 certificate") }
        screen.answerPicker(Intent.ACTION_GET_CONTENT, Uri.fromFile(file))
        assertTrue(screen.settle(30) { screen.texts().any { it.endsWith(".pdf") } })
        screen.tap("apply")
        // the request shows pending in the list (behind the form, which opens again)
        assertTrue("${screen.message()} ${screen.texts()}", screen.waitFor("Pending", 30))
        // the form is empty again for the next request; the pending one can be withdrawn
        assertFalse(screen.texts().any { dayText(monday) in it || it.endsWith(".pdf") || it == "[${text(R.string.lms_reason)}: Fever]" })
        assertTrue(screen.texts().contains("Withdraw"))
        screen.tap("withdraw Leave")
        screen.type(text(R.string.lms_withdraw_reason), "Recovered")
        screen.tap("confirm withdraw")
        assertTrue(screen.waitFor("Withdrawn", 30))
        assertFalse(screen.texts().contains("Pending"))
    }

    @Test fun aLeaveOnANonWorkingDayOrWithoutItsReasonIsRefused() {
        val screen = leaveForm()
        // Fridays are no working days: the calendar does not take one
        screen.tap(text(R.string.lms_start_date))
        assertFalse(screen.isEnabled(screen.dayOf(firstOfMonth(Calendar.FRIDAY))))
        val monday = firstOfMonth(Calendar.MONDAY)
        assertTrue(screen.isEnabled(screen.dayOf(monday)))
        screen.tap(screen.dayOf(monday))
        screen.tap(text(R.string.lms_ok))
        screen.pickDate(text(R.string.lms_end_date), monday)
        // no reason given
        screen.tap("apply")
        assertTrue(screen.settle(30) { screen.message() == "A reason is required" })
    }

    @Test fun theNewRequestFormStaysOpenWhileAFingerScrollsIt() {
        val screen = leaveForm()
        assertTrue("(Close sheet)" in screen.texts()) // the open sheet's scrim
        // a finger drags the form up, towards Apply: down, ten moves a frame apart, up
        val root = screen.current.window.decorView
        val start = SystemClock.uptimeMillis()
        (0..11).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val y = root.height * (0.8f - 0.03f * minOf(step, 10))
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, root.width / 2f, y, 0))
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            shadowOf(Looper.getMainLooper()).idle()
        }
        screen.settle(3)
        assertTrue(screen.texts().toString(), "(Close sheet)" in screen.texts())
    }
}

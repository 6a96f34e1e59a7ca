package attendance

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.model.LivenessSessionState
import app.data.model.WebViewHolder
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.core.ui.marked_attendance.AttendanceMarkedActivity
import com.zalvario.module.core.ui.sytavia.SytaViaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.App
import testing.Attend
import testing.Devices

/**
 * What runs in the background from the start (the local liveness page warmed, the session updates
 * from the socket) and the attendance-marked screen.
 */
@RunWith(RobolectricTestRunner::class)
class AfterAttendanceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    @Test fun theMarkedAttendanceShowsOnTheSessionAndOnTheMarkedScreen() {
        val screen = App.signedIn("attend@demo.test")
        // the app's own liveness page is loaded at start
        assertEquals(LivenessSessionState.livenessUrl, shadowOf(WebViewHolder.webView).lastLoadedUrl)
        val banner = { screen.current.findViewById<View>(R.id.ui_cl_in_progress_schedule)?.isShown == true }
        Attend.sessionStarts(screen)
        // in progress, but the student is not marked yet: no banner
        assertFalse(screen.settle(2) { banner() })
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        Attend.web(screen)
        assertTrue(screen.settle(10) { screen.current is SytaViaActivity })
        Devices.web(screen, "facesuccess")
        assertTrue(screen.settle(10) { screen.current is DashboardActivity })
        // the session's next update shows the student present: the in-progress banner
        Attend.sessionStarts(screen)
        assertTrue(screen.settle(10) { banner() })
        Attend.markedScreen(screen)
        assertTrue(screen.settle(10) { screen.current is AttendanceMarkedActivity })
        assertEquals("100%", screen.current.findViewById<TextView>(R.id.tv_percentage).text.toString())
        screen.tap(context.getString(R.string.attendance_marked_done))
        assertTrue(screen.settle(10) { screen.current is DashboardActivity })
    }
}

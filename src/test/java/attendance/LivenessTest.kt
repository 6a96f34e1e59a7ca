package attendance

import android.Manifest
import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.core.ui.sytavia.SytaViaActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.App
import testing.Attend
import testing.Backend
import testing.Devices

/** The institute's web liveness page checks the face, and its result marks the attendance. */
@RunWith(RobolectricTestRunner::class)
class LivenessTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    @Test fun thePagesResultMarksTheAttendance() {
        val screen = App.signedIn("attend@demo.test")
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val session = Attend.sessionStarts(screen)
        Attend.web(screen)
        assertTrue(screen.settle(10) { screen.current is SytaViaActivity })
        // the page is the institute's blink page, told whom to check and where the face check is
        val page = screen.current.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith(Backend.url + "web/liveness.html?") && "employeeOrAcademicId=2025004" in url &&
            url.endsWith("faceurl=${Backend.url}face/v0/auth/facial"))
        // "try again" loads the page once more; nothing is marked
        Devices.web(screen, "tryagain")
        assertEquals(0, JSONObject(Backend.get("__attendance?studentId=S4")).getJSONArray("attendance").length())
        Devices.web(screen, "facesuccess")
        assertTrue(screen.settle(10) { screen.current is DashboardActivity })
        val marked = JSONObject(Backend.get("__attendance?studentId=S4")).getJSONArray("attendance")
        assertEquals(session.scheduleId, marked.getJSONObject(0).getString("scheduleId"))
    }
}

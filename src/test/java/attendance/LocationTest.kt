package attendance

import android.Manifest
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import org.json.JSONObject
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
import testing.Backend
import testing.Devices

/** The off-campus session opens its attendance inside its radius only; the session asks where the student is. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    private fun answers() = JSONObject(Backend.get("__attendance?studentId=S4")).getJSONArray("buzzAnswers")

    @Test fun theSessionGetsTheDevicesPosition() {
        val screen = App.signedIn("attend@demo.test")
        Devices.position(12.9716, 77.5946)
        // the app hears the session's updates
        Attend.sessionStarts(screen)
        // without the location permission nothing is sent
        Backend.post("__session", """{"studentId":"S4","eventName":"location"}""")
        screen.settle(3)
        assertEquals(0, answers().length())
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // (asked again until the answer comes: a loaded machine can lose an update while the socket reconnects)
        assertTrue(screen.settle(40) { Backend.post("__session", """{"studentId":"S4","eventName":"location"}""").let { screen.settle(5) { answers().length() > 0 } } })
        val position = JSONObject(answers().getJSONObject(0).getString("data"))
        assertEquals(12.9716, position.getDouble("lat"), 1e-6)
        assertEquals(77.5946, position.getDouble("lng"), 1e-6)
    }

    @Test fun theAttendanceOpensOnlyInsideTheSessionsRadius() {
        val screen = App.signedIn("campus@demo.test")
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA)
        // a kilometre north of the clinic where the session is held (50 m around it)
        Devices.position(12.9806, 77.5946)
        Attend.sessionStarts(screen)
        // the session's card on the dashboard
        screen.tap(screen.texts().first { "Outreach clinic" in it })
        assertTrue(screen.settle(10) { screen.current is SessionDetailActivity })
        // the session screen's Continue (the schedule rows have their own)
        val proceed = { screen.current.findViewById<View>(R.id.ui_cv_join_session).findViewById<View>(R.id.uiBtnContinue) }
        assertTrue(screen.settle(10) { proceed()?.isShown == true })
        screen.settle(2)
        assertFalse(proceed().isEnabled)
        // at the clinic
        Devices.position(12.9718, 77.5946)
        assertTrue(screen.settle(10) { proceed().isEnabled })
        screen.tap("uiBtnContinue")
        assertTrue(screen.settle(10) { screen.current is ImageVerificationActivity })
    }
}

package attendance

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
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
import testing.Backend
import testing.Devices

/** Job 19: the session asks where the student is, and the device's position goes back to it. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    private fun answers() = JSONObject(Backend.get("__attendance?studentId=S4")).getJSONArray("buzzAnswers")

    @Test fun theSessionGetsTheDevicesPosition() {
        val screen = App.signIn("attend@demo.test")
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
        Devices.position(12.9716, 77.5946)
        // without the location permission nothing is sent
        Backend.post("__session", """{"studentId":"S4","eventName":"location"}""")
        screen.settle(3)
        assertEquals(0, answers().length())
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Backend.post("__session", """{"studentId":"S4","eventName":"location"}""")
        assertTrue(screen.settle(10) { answers().length() == 1 })
        val position = JSONObject(answers().getJSONObject(0).getString("data"))
        assertEquals(12.9716, position.getDouble("lat"), 1e-6)
        assertEquals(77.5946, position.getDouble("lng"), 1e-6)
    }
}

package attendance

import android.Manifest
import android.app.Application
import android.view.View
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.App
import testing.Attend
import testing.Devices

/**
 * The session screen finds the staff's beacon for the session and opens its attendance, and the phone then
 * advertises the session for its classmates; once marked, the screen's attendance closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeaconTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    @Test fun theSessionsBeaconIsFoundAndAnotherOneIsNot() {
        val screen = App.signedIn("attend@demo.test")
        Devices.bluetoothOn()
        val session = Attend.sessionStarts(screen)
        // the session's card on the dashboard opens its screen, which scans for the session's beacon
        screen.tap(screen.texts().first { "Drug receptors" in it })
        assertTrue(screen.settle(10) { screen.current is SessionDetailActivity })
        val attendance = { screen.current.findViewById<View>(R.id.ui_cv_join_session) }
        val proceed = { attendance().findViewById<View>(R.id.uiBtnContinue) }
        assertTrue(screen.settle(10) { proceed()?.isShown == true })
        screen.settle(2)
        val advertiser = shadowOf(context.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeAdvertiser)
        // another session's beacon: nothing follows
        Devices.beacon(UUID.nameUUIDFromBytes("another".toByteArray()).toString(), "v1", -60)
        screen.settle(2)
        assertFalse(proceed().isEnabled)
        assertEquals(0, advertiser.advertisementRequestCount)
        Devices.beacon(session.uuid!!, "v1", -60)
        // Continue opens, and the phone advertises the session as a student's relay ("v2") for the classmates farther off
        assertTrue(screen.settle(5) { proceed().isEnabled && advertiser.advertisementRequestCount > 0 })
        assertEquals("v2", context.getSystemService(BluetoothManager::class.java).adapter.name)
        // on to the face check; once marked, the session screen closes its attendance
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        screen.tap("uiBtnContinue")
        assertTrue(screen.settle(10) { screen.current.findViewById<View>(R.id.ui_camera_capture)?.isShown == true })
        screen.tap("ui_camera_capture")
        assertTrue(screen.settle(20) { screen.current is SessionDetailActivity && !attendance().isShown })
    }
}

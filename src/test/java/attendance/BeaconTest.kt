package attendance

import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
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
import testing.Devices

/** Job 18: the staff's beacon for the session is found, and the phone then advertises the session for its classmates. */
@RunWith(RobolectricTestRunner::class)
class BeaconTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    @Test fun theSessionsBeaconIsFoundAndAnotherOneIsNot() {
        val screen = App.signedIn("attend@demo.test")
        Devices.bluetoothOn()
        val session = Attend.sessionStarts(screen)
        Attend.scan(screen)
        val advertiser = shadowOf(context.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeAdvertiser)
        // another session's beacon: nothing follows
        Devices.beacon(UUID.nameUUIDFromBytes("another".toByteArray()).toString(), "v1", -60)
        screen.settle(2)
        assertEquals(0, advertiser.advertisementRequestCount)
        Devices.beacon(session.uuid!!, "v1", -60)
        // the phone now advertises the session as a student's relay ("v2") for the classmates farther off
        assertTrue(screen.settle(20) { advertiser.advertisementRequestCount > 0 })
        assertEquals("v2", context.getSystemService(BluetoothManager::class.java).adapter.name)
    }
}

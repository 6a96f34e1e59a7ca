package update

import android.net.Uri
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen

/** The dashboard offers the update when the backend publishes a newer version. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @After fun stop() = stopKoin()

    /** Signs in as the seeded student, [published] being the latest Android version the backend lists. */
    private fun dashboard(published: String?): Screen {
        val screen = App.openLogin()
        published?.let {
            Backend.post("__appVersion", """{"appType":"com.zalvario.elmeno.student.beta","osType":"android","version":"$it"}""")
        }
        screen.type("Email", "student@demo.test")
        screen.type("Password", "Passw0rd!")
        screen.tap("I agree to the")
        screen.tap("Sign in")
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
        return screen
    }

    @Test fun aNewerVersionOffersTheStore() {
        val screen = dashboard("1.10.0")
        assertTrue(screen.settle { screen.shown.any { it.startsWith("(dialog) Update") } })
        screen.tap("Update")
        assertEquals(Uri.parse("market://details?id=com.zalvario.elmeno.student"), screen.outside.last().data)
    }

    @Test fun theInstalledVersionOffersNothing() {
        val screen = dashboard(null)
        assertTrue(screen.waitFor(" · Anatomy"))
        screen.settle(3)
        assertFalse(screen.shown.any { it.startsWith("(dialog) Update") })
    }
}

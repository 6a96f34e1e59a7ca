package ralnoRa

import androidx.test.core.app.ApplicationProvider
import app.preferences.AppPreferences
import com.zalvario.module.auth.ui.login.LoginActivity
import com.zalvario.module.auth.ui.ralnoRa.RalnoRaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen

/** Choosing the institute by its code. */
@RunWith(RobolectricTestRunner::class)
class InstituteCodeTest {
    private val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
    private lateinit var screen: Screen

    @Before fun openTheCodeScreen() {
        screen = App.launch()
        assertTrue(screen.settle { screen.current is RalnoRaActivity })
    }

    @After fun stop() = stopKoin()

    @Test fun aKnownCodeSavesTheInstituteAndOpensLogin() {
        screen.type("Enter your institute code", "demo")
        screen.tap("Choose your institute")
        assertTrue(screen.settle { screen.current is LoginActivity })
        assertEquals("demo", preferences.applicationInstituteCode)
        assertEquals(Backend.url + "api/", preferences.baseUrl)
        assertEquals(Backend.url + "face/", preferences.faceAuthUrl)
        assertEquals(false, screen.current.intent.getBooleanExtra("key_sso_feature", true))
    }

    @Test fun anUnknownCodeSaysSoAndStays() {
        screen.type("Enter your institute code", "NOPE")
        screen.tap("Choose your institute")
        assertTrue(screen.settle { screen.message() == "Enter valid institute code!" })
        assertTrue(screen.current is RalnoRaActivity)
        assertEquals("", preferences.applicationInstitute)
    }

    @Test fun anEmptyOrShortCodeIsRefusedBeforeAnyLookup() {
        screen.tap("Choose your institute")
        assertTrue(screen.settle { screen.message() == "Enter your institute code!" })
        screen.type("Enter your institute code", "ab")
        screen.tap("Choose your institute")
        assertTrue(screen.settle { screen.message() == "Enter valid institute code!" })
    }
}

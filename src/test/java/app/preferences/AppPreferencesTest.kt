package app.preferences

import androidx.test.core.app.ApplicationProvider
import app.common.types.Language
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the preferences answer before anything is stored, and after a store. */
// The rules of a compiled file, with a plain Application: these tests start no screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppPreferencesTest {
    private val preferences = AppPreferences(ApplicationProvider.getApplicationContext())

    @Test fun defaultsBeforeAnythingIsStored() {
        assertFalse(preferences.isUserLoggedIn())
        assertEquals("https://api.example/api/", preferences.baseUrl)
        assertEquals("https://socket.example/", preferences.socketUrl)
        assertEquals("", preferences.applicationInstitute)
        assertEquals("", preferences.studentId)
        assertEquals(5, preferences.studentBleDistance)
        assertEquals(Language.UNDEFINED, preferences.language)
    }

    @Test fun storedValuesAndRemovalBackToTheDefault() {
        preferences.baseUrl = "http://localhost:1/api/"
        preferences.setApplicationInstituteCode("DEMO")
        preferences.language = Language.ARABIC
        assertEquals("http://localhost:1/api/", preferences.getBaseUrl())
        assertEquals("DEMO", preferences.applicationInstituteCode)
        assertEquals(Language.ARABIC, preferences.getLanguage())
        preferences.setBaseUrl(null)
        assertEquals("https://api.example/api/", preferences.baseUrl)
    }
}

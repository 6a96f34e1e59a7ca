package login

import android.Manifest
import android.app.KeyguardManager
import android.util.LayoutDirection
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.common.types.Language
import app.preferences.AppPreferences
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.auth.ui.login.LoginActivity
import com.zalvario.module.core.ui.help.HelpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import testing.App
import testing.Backend
import testing.Screen

/** Microsoft and fingerprint logins, what signing in sets up, the language switch and the help page. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private val preferences by lazy { AppPreferences(ApplicationProvider.getApplicationContext()) }

    @After fun stop() = stopKoin()

    private fun login(): Screen {
        val screen = App.openLogin()
        assertTrue(screen.settle { screen.current is LoginActivity })
        return screen
    }

    @Test fun signingInFetchesTheBluetoothRangeAndThePrograms() {
        val screen = App.signedIn()
        assertEquals(10, preferences.studentBleDistance)
        assertEquals(30, preferences.staffBleDistance)
        assertTrue(preferences.program!!.contains("MBBS"))
    }

    @Test fun microsoftSignInLogsInTheAccountGraphNames() {
        // the account a person would pick on Microsoft's page (the MSAL stand-in's setting)
        System.setProperty("msal.account", "second@sso1.test")
        try {
            val screen = App.openLogin("SSO1")
            screen.tap("I agree to the")
            screen.tap("Sign in with Microsoft")
            assertTrue(screen.settle(30) { screen.current is DashboardActivity })
            assertEquals("S2", preferences.studentId)
        } finally {
            System.clearProperty("msal.account")
        }
    }

    @Test fun aFailedMicrosoftProfileShowsTheLoginError() {
        System.setProperty("msal.account", "second@sso1.test")
        // Graph's profile address answers nothing
        System.setProperty("graph.me.url", "http://localhost:1/me")
        try {
            val screen = App.openLogin("SSO1")
            screen.tap("I agree to the")
            screen.tap("Sign in with Microsoft")
            val message = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.loginErrorMessage)
            assertTrue(screen.settle(30) { message in screen.texts() || screen.shown.any { message in it } })
            assertTrue(screen.current is LoginActivity)
        } finally {
            System.clearProperty("msal.account")
            System.clearProperty("graph.me.url")
        }
    }

    @Test fun aSavedLoginSignsInAgainWithTheFingerprint() {
        val first = App.signIn()
        assertTrue(first.settle(30) { first.current is DashboardActivity })
        // the next start finds the session expired, on a phone with a screen lock and a fingerprint
        preferences.refreshTokenExpiryTime = "2000-01-01T00:00:00.000Z"
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        shadowOf(context).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        val screen = App.launch()
        assertTrue(screen.settle { screen.current is LoginActivity && ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
    }

    @Test fun arabicTurnsTheLoginScreenRightToLeft() {
        val screen = login()
        screen.tap("English")
        screen.tap("Arabic")
        assertTrue(screen.waitFor("تسجيل الدخول"))
        assertEquals(LayoutDirection.RTL, screen.current.resources.configuration.layoutDirection)
        assertEquals(Language.ARABIC, preferences.language)
    }

    @Test fun helpOpensTheInstitutesHelpPage() {
        val screen = login()
        screen.tap("Help")
        assertTrue(screen.settle { screen.current is HelpActivity })
        val url = shadowOf(screen.current.findViewById<WebView>(com.zalvario.module.core.R.id.ui_wv_help)).lastLoadedUrl
        assertEquals(Backend.url + "help?client=DEMO&clientType=student&deviceType=mobile", url)
        assertTrue(Backend.get(url.removePrefix(Backend.url)).contains("Help for Demo University"))
    }
}


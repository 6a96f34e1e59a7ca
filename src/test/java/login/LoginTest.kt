package login

import androidx.test.core.app.ApplicationProvider
import app.preferences.AuthPreferences
import com.zalvario.module.auth.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Screen

/** Signing in with e-mail and password, after the institute code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val auth by lazy { AuthPreferences(ApplicationProvider.getApplicationContext()) }

    @After fun stop() = stopKoin()

    private fun Screen.failsWith(text: String) {
        assertTrue(settle { message() == text })
        assertTrue(current is LoginActivity)
        assertEquals(null, auth.accessToken)
    }

    @Test fun theRightPasswordStoresTheTokensAndOpensTheDashboard() {
        val screen = App.signedIn()
        assertTrue(auth.accessToken!!.isNotEmpty())
    }

    @Test fun aWrongPasswordIsRefusedByTheServer() {
        val screen = App.signIn(password = "wrong")
        screen.failsWith("Invalid email or password")
    }

    @Test fun aMissingFieldOrUntickedTermsStopBeforeTheServer() {
        val screen = App.openLogin()
        screen.tap("Sign in")
        screen.failsWith("Please enter a valid email and password")
        screen.type("Email", "student@demo.test")
        screen.type("Password", "Passw0rd!")
        screen.tap("Sign in")
        screen.failsWith("Please accept the terms and conditions")
    }

    @Test fun withoutANetworkTheScreenSaysSo() {
        val screen = App.openLogin()
        App.networkOff()
        screen.type("Email", "student@demo.test")
        screen.type("Password", "Passw0rd!")
        screen.tap("I agree to the")
        screen.tap("Sign in")
        screen.failsWith("No Internet Connection")
    }
}

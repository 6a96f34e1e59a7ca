package login

import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.auth.ui.login.LoginActivity
import com.zalvario.module.auth.ui.newforgotpassword.NewForgotPasswordActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen

/** A forgotten password, reset with a code sent by e-mail. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @After fun stop() = stopKoin()

    /** From the login screen to the code the stand-in sent. */
    private fun askForACode(): Screen {
        val screen = App.openLogin()
        screen.tap("Forgot password")
        assertTrue(screen.settle { screen.current is NewForgotPasswordActivity })
        screen.type("Email", "student@demo.test")
        screen.tap("Next")
        screen.tap("Send the code by email")
        assertTrue(screen.waitFor("Verify your identity"))
        return screen
    }

    @Test fun theCodeFromTheMailSetsANewPasswordThatSignsIn() {
        val screen = askForACode()
        val code = JSONObject(Backend.get("__otp?email=student@demo.test")).getString("otp")
        screen.type("", code)
        screen.tap("Verify")
        screen.type("New password", "N3wPass!")
        screen.type("Confirm password", "N3wPass!")
        screen.tap("SET PASSWORD")
        assertTrue(screen.waitFor("Your password has been changed"))
        screen.back()
        assertTrue(screen.settle { screen.current is LoginActivity })
        screen.type("Email", "student@demo.test")
        screen.type("Password", "N3wPass!")
        screen.tap("I agree to the")
        screen.tap("Sign in")
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
    }

    @Test fun theRightCodeIsConfirmedOnce() {
        val screen = askForACode()
        val activity = screen.current as BaseActivity<*>
        val posted = mutableListOf<String>()
        activity.viewModel.stringEvents.observe(activity) { posted += it.asString(activity) }
        posted.clear() // observing hands over the last message at once
        screen.type("", JSONObject(Backend.get("__otp?email=student@demo.test")).getString("otp"))
        screen.tap("Verify")
        assertTrue(screen.settle { screen.message() == "OTP verified" })
        assertEquals(listOf("OTP verified"), posted)
    }

    @Test fun aWrongCodeIsRefused() {
        val screen = askForACode()
        screen.type("", "000000")
        screen.tap("Verify")
        assertTrue(screen.settle { screen.message() == "Invalid OTP" })
        assertTrue(screen.shows("Verify your identity"))
    }

    private fun Screen.shows(text: String) = text in texts()
}

package login

import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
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
import testing.Screen

/** Job 3: signing in with e-mail and password, after the institute code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var screen: Screen

    @Before fun openLogin() {
        screen = App.launch()
        assertTrue(screen.settle { screen.current is RalnoRaActivity })
        screen.type("Enter your institute code", "DEMO")
        screen.tap("Choose your institute")
        assertTrue(screen.settle { screen.current is LoginActivity })
    }

    @After fun stop() = stopKoin()

    private fun message() = (screen.current as BaseActivity<*>).viewModel.stringEvents.value?.asString(screen.current)

    private fun signIn(email: String, password: String) {
        screen.type("Email", email)
        screen.type("Password", password)
        screen.tap("Terms agree")
        screen.tap("Sign in")
    }

    @Test fun theRightPasswordOpensTheDashboard() {
        signIn("student@demo.test", "Passw0rd!")
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
    }
}

package com.zalvario.elmeno.student.ui.splash

import androidx.test.core.app.ApplicationProvider
import app.preferences.AppPreferences
import app.user.UserDataSource
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.auth.ui.login.LoginActivity
import com.zalvario.module.auth.ui.ralnoRa.RalnoRaActivity
import com.zalvario.module.core.data.NameModel
import com.zalvario.module.core.data.db.entity.EnrolledProgram
import com.zalvario.module.core.data.db.entity.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend

/** The splash routes to the institute code, the login or the dashboard. */
@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {
    private val preferences = AppPreferences(ApplicationProvider.getApplicationContext())

    @After fun stop() = stopKoin()

    @Test fun withNoInstituteTheCodeScreenOpens() {
        val screen = App.launch()
        assertTrue(screen.settle { screen.current is RalnoRaActivity })
    }

    @Test fun aStoredInstituteIsLookedUpAgainAndLoginOpensWithItsSignInExtras() {
        preferences.setApplicationInstitute("""{"collegeCode":"SSO1"}""")
        preferences.setApplicationInstituteCode("SSO1")
        val screen = App.launch()
        assertTrue(screen.settle { screen.current is LoginActivity })
        val extras = screen.current.intent.extras!!
        assertEquals(true, extras.getBoolean("key_sso_feature"))
        assertEquals("00000000-0000-0000-0000-00000000c1d1", extras.getString("key_sso_client.id"))
        assertEquals(Backend.url + "api/", preferences.baseUrl)
        assertEquals(Backend.url, preferences.socketUrl)
    }

    @Test fun aSignedInUserWithValidTokensGoesToTheDashboard() {
        preferences.setApplicationInstitute("""{"collegeCode":"DEMO"}""")
        preferences.setApplicationInstituteCode("DEMO")
        preferences.setUserLoggedIn(true)
        preferences.setStudentId("S1")
        preferences.setRefreshTokenExpiry("2999-01-01T00:00:00.000Z")
        preferences.setRefreshTokenExpiryTime("2999-01-01T00:00:00.000Z")
        val screen = App.launch()
        runBlocking {
            GlobalContext.get().get<UserDataSource>().saveUser(
                User("S1", "U1", "s1@demo.test", "student", null, null, null, NameModel("Sam", "Student", "", ""), null, true, null, null, null, EnrolledProgram("P1", "P1", "P1"))
            )
        }
        assertTrue(screen.settle { screen.current is DashboardActivity })
    }

    @Test fun anExpiredTokenSendsTheUserToSignIn() {
        preferences.setApplicationInstitute("""{"collegeCode":"DEMO"}""")
        preferences.setUserLoggedIn(true)
        preferences.setRefreshTokenExpiry("2000-01-01T00:00:00.000Z")
        preferences.setRefreshTokenExpiryTime("2999-01-01T00:00:00.000Z")
        val screen = App.launch()
        assertTrue(screen.settle { screen.current is LoginActivity })
    }
}

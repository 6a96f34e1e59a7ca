package attendance

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.module.core.ui.vallaLor.VallaLorActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Attend
import testing.Backend
import testing.Screen

/** A buzz during the session, answered on the spot or by the attendance quiz. */
@RunWith(RobolectricTestRunner::class)
class BuzzTest {
    @After fun stop() = stopKoin()

    private fun inSession(): Screen {
        val screen = App.signedIn("attend@demo.test")
        Attend.sessionStarts(screen)
        return screen
    }

    private fun marked(): List<String> = JSONObject(Backend.get("__attendance?studentId=S4")).getJSONArray("attendance")
        .let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("how") } }

    @Test fun aRetakeBuzzWithoutFaceCheckMarksTheAttendance() {
        val screen = inSession()
        Attend.buzz("retake_all", faceCheck = false)
        // the buzz dialog shows the session and its staff, with the action to answer it
        assertTrue(screen.settle(20) { screen.texts().any { it.startsWith("Grace") } })
        screen.tap("actionButton")
        assertTrue(screen.settle(10) { marked() == listOf("retake_all") })
    }

    @Test fun theQuizBuzzOpensTheQuizAndItsAnswersMarkTheAttendance() {
        val screen = inSession()
        Attend.buzz("surprise_quiz")
        assertTrue(screen.settle(20) { "Receptors check" in screen.texts() })
        screen.tap("actionButton")
        assertTrue(screen.settle(10) { screen.current is VallaLorActivity })
        assertTrue(screen.waitFor("Which receptor type is a ligand-gated ion channel?"))
        val submit = ApplicationProvider.getApplicationContext<Application>().getString(R.string.submit_label)
        screen.tap("Nicotinic")
        // not all answered: the quiz stays and nothing is sent
        screen.tap(submit)
        assertEquals(emptyList<String>(), marked())
        screen.tap("Affinity without efficacy")
        screen.tap(submit)
        assertTrue(screen.settle(10) { marked() == listOf("surprise_quiz") })
        // the answers also reach the session's buzz log
        val log = JSONObject(Backend.get("__attendance?studentId=S4")).getJSONArray("buzzAnswers")
        assertEquals(Attend.session()!!.scheduleId, log.getJSONObject(0).getString("eventId"))
    }
}

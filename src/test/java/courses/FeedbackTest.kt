package courses

import androidx.test.core.app.ApplicationProvider
import app.lecture.repository.SessionListRepository
import attendance2.ScheduleRepository
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.view.View
import testing.App
import testing.Backend
import testing.Screen
import java.time.LocalDateTime
import java.time.LocalTime

/** The rating and self-evaluation that a completed session asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class FeedbackTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    /** 90 minutes; early in the day, so long that the session's hour ended before midnight (the sheet takes its length from the times of day). */
    private val minutesAgo = LocalTime.now().toSecondOfDay().let { if (it < 90 * 60) it / 60 + 61 else 90 }

    /** The session of [template], where the student was present, ran from [minutesAgo]: the update says it ended (sent again until the app's socket, which connects after sign-in, gets it). */
    private fun Screen.ended(template: String) = settle(40) {
        Backend.live(template, "present", minutesAgo)
        settle(4) { texts().contains("L4 Enzyme inhibition") }
    }

    @Test fun aCompletedSessionAsksForARatingAndTheSelfEvaluationOfItsOutcomes() {
        val screen = App.signIn()
        assertTrue(screen.settle(30) { screen.current is DashboardActivity } && screen.waitFor(" · Anatomy"))
        // the remote Biochemistry session ends
        assertTrue(screen.ended("CT6"))
        // the sheet has its program's settings once its progress goes
        assertTrue(screen.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ui_fl_progress)?.isShown == false })
        // the session's length (the hour it ran)
        assertTrue(screen.texts().contains("In time: 01 Hour 00 s"))
        screen.rate("ui_rating_bar", 4f)
        // the program has a self-evaluation survey, so the rating leads on to it
        screen.tap(context.getString(R.string.next))
        assertTrue(screen.waitFor("Compare competitive and non-competitive inhibition"))
        screen.tap("4 Very")
        screen.type(context.getString(R.string.feedback_comment_hint), "Clear examples")
        screen.tap(context.getString(R.string.submit))
        assertTrue(screen.settle { !screen.texts().contains("Compare competitive and non-competitive inhibition") })

        // the stand-in recorded both, as the app reads them back
        val id = "CT6-" + LocalDateTime.now().minusMinutes(minutesAgo.toLong()).toLocalDate()
        runBlocking {
            val schedule = GlobalContext.get().get<SessionListRepository>().getScheduleList(
                SessionBundle("SS32", "C3", "CAL2025", "P1", "year1", id, "Level 1", "regular", false, null, "regular", null)
            ).data!!.first().schedules!!.first()
            assertEquals(4f, schedule.students!!.first()!!.feedBack!!.rating)
            val survey = GlobalContext.get().get<ScheduleRepository>().getSelfEvaluationData(
                "CAL2025", "P1", "C3", "year1", "Level 1", "regular", arrayListOf("SS32"), null
            )
            val session = survey.data!!.sessions!!.first()
            assertEquals(4, session.slo!!.first().sloRating)
            assertEquals("Clear examples", session.feedBack)
        }
    }

    @Test fun aRatingBelowOneStarCannotBeSent() {
        val screen = App.signIn()
        assertTrue(screen.settle(30) { screen.current is DashboardActivity } && screen.waitFor(" · Anatomy"))
        assertTrue(screen.ended("CT6"))
        screen.rate("ui_rating_bar", 0f)
        assertTrue(screen.settle { screen.shown.any { it == "(toast) " + context.getString(R.string.rating_minimum_message) } })
        assertTrue(screen.texts().contains(context.getString(R.string.feedback_skip)))
    }
}

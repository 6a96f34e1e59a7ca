package activities

import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import app.ids.ViewIds
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz.NewActivityActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen

/** Answering a quiz from the activities list. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun recentActivities(): Screen {
        val screen = App.signedIn()
        screen.tap("Activities")
        assertTrue(screen.settle { screen.current is RecentActivitiesActivity })
        assertTrue(screen.waitFor("Upper limb quiz"))
        return screen
    }

    /** Whether the option [text] shows chosen: the check box or radio button before it is ticked. */
    private fun Screen.chosen(text: String) = texts().zipWithNext().any { it == "[x]" to text }

    @Test fun theStudentAnswersTheQuizAndSeesTheScore() {
        val screen = recentActivities()
        // the newest started quiz comes first
        screen.tap("uiTvQuizAction")
        assertTrue(screen.settle { screen.current is NewActivityActivity })
        assertTrue(screen.waitFor("Which bone forms the arm?"))
        screen.tap("Humerus")
        assertTrue(screen.settle { screen.chosen("Humerus") })
        screen.scroll()
        screen.tap("False")
        screen.scroll()
        screen.tap("Scaphoid")
        screen.tap("Lunate")
        // a ticked box is unticked by a second tap
        screen.tap("Patella")
        assertTrue(screen.settle { screen.chosen("Patella") })
        screen.tap("Patella")
        assertTrue(screen.settle { !screen.chosen("Patella") } && screen.chosen("Lunate"))
        screen.tap("Submit")
        // the confirmation's submit: the answers go and the quiz closes
        screen.tap("Submit")
        assertTrue(screen.settle { screen.current is RecentActivitiesActivity })
        // the list shows the quiz answered at once
        assertTrue(screen.waitFor("3/3 answered"))
        // when the staff ends the quiz its result opens from the list: the humerus and the carpal bones are right
        Backend.post("__activity", """{"activityId":"AC1","status":"completed"}""")
        screen.tap(context.getString(R.string.tabCompleted))
        assertTrue(screen.waitFor("Upper limb quiz"))
        screen.tap("uiTvQuizAction")
        assertTrue(screen.settle { screen.current is ViewResultActivity })
        assertTrue(screen.waitFor("3/4"))
    }

    @Test fun theStaffEndingTheQuizSendsWhatIsChosen() {
        val screen = recentActivities()
        screen.tap("uiTvQuizAction")
        assertTrue(screen.waitFor("Which bone forms the arm?"))
        screen.tap("Humerus")
        // the quiz screen is told on its socket event; it sends the chosen answer and closes
        Backend.post("__activity", """{"activityId":"AC1","status":"completed"}""")
        assertTrue(screen.settle { screen.current is RecentActivitiesActivity })
        screen.tap(context.getString(R.string.tabCompleted))
        assertTrue(screen.waitFor("Upper limb quiz"))
        screen.tap("uiTvQuizAction")
        assertTrue(screen.waitFor("1/4"))
    }

    private fun olderQuiz(): Screen {
        val screen = recentActivities()
        screen.type("search_src_text", "revision")
        assertTrue(screen.settle { "Upper limb quiz" !in screen.texts() && "Shoulder joint revision" in screen.texts() })
        screen.tap("uiTvQuizAction")
        assertTrue(screen.settle { screen.current is RunQuizActivity })
        assertTrue(screen.waitFor(context.getString(R.string.run_quiz_submit)))
        return screen
    }

    @Test fun anOlderQuizShowsWhatWasSubmitted() {
        val screen = olderQuiz()
        // its title: the quiz's name
        assertTrue("Shoulder joint revision" in screen.texts())
        screen.tap("uiClQuizOption")
        screen.tap("ui_btn_run_quiz_submit")
        screen.tap(context.getString(R.string.quiz_submit_confirm))
        assertTrue(screen.settle { "(message) Answers submitted" in screen.shown })
        // loaded again: the answer stays chosen, and there is no second submit
        assertTrue(screen.settle { context.getString(R.string.run_quiz_submit) !in screen.texts() })
        assertTrue(screen.current.findViewById<CompoundButton>(ViewIds.uiMrbOptionSelection).isChecked)
        // the list that opened it shows it answered at once
        screen.back()
        assertTrue(screen.settle { screen.current !is RunQuizActivity && "1/2 answered" in screen.texts() })
    }

    @Test fun anOlderQuizsFailedSubmissionIsShown() {
        val screen = olderQuiz()
        screen.tap("uiClQuizOption")
        App.networkOff()
        screen.tap("ui_btn_run_quiz_submit")
        screen.tap(context.getString(R.string.quiz_submit_confirm))
        // the submission fails: the message shows and the quiz stays open for another try
        assertTrue(screen.settle { "(message) " + context.getString(R.string.noInternetConnection) in screen.shown })
        assertTrue(screen.current is RunQuizActivity)
    }
}

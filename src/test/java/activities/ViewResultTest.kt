package activities

import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App

/** The result of a quiz the student answered. */
@RunWith(RobolectricTestRunner::class)
class ViewResultTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    @Test fun aCompletedQuizShowsTheStudentsScore() {
        val screen = App.signedIn()
        screen.tap("Activities")
        assertTrue(screen.settle { screen.current is RecentActivitiesActivity })
        screen.tap(context.getString(R.string.tabCompleted))
        assertTrue(screen.waitFor("Enzyme kinetics quiz"))
        screen.tap("uiTvQuizAction")
        assertTrue(screen.settle { screen.current is ViewResultActivity })
        // the seeded answers: Km right (1 mark), the inhibitor wrong; both questions attended
        assertTrue(screen.waitFor("What does Km measure?"))
        assertTrue("2/2" in screen.texts() && "1/2" in screen.texts())
        screen.scroll()
        assertTrue(screen.waitFor("A competitive inhibitor lowers Vmax."))
    }
}

package activities

import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen

/** The student's activities (the home's Activities shortcut, the drawer's Activities). */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun recentActivities(email: String = "student@demo.test"): Screen {
        val screen = App.signedIn(email)
        screen.tap("Activities")
        assertTrue(screen.settle { screen.current is RecentActivitiesActivity })
        return screen
    }

    @Test fun theActivitiesListByStatusSearchAndLiveChanges() {
        val screen = recentActivities()
        assertTrue(screen.waitFor("Upper limb quiz") && "Shoulder joint revision" in screen.texts())
        screen.tap(context.getString(R.string.tabNotStarted))
        assertTrue(screen.settle { "Blood groups poll" in screen.texts() && "Upper limb quiz" !in screen.texts() })
        screen.tap(context.getString(R.string.tabCompleted))
        assertTrue(screen.settle { "Enzyme kinetics quiz" in screen.texts() && "Blood groups poll" !in screen.texts() })
        // the staff starts the poll: the started list shows it at once
        screen.tap(context.getString(R.string.tabStarted))
        assertTrue(screen.settle { "Upper limb quiz" in screen.texts() && "Blood groups poll" !in screen.texts() })
        Backend.post("__activity", """{"activityId":"AC3","status":"started"}""")
        assertTrue(screen.waitFor("Blood groups poll"))
        // the search asks the server for the names that hold the text
        screen.tap(context.getString(R.string.tabAll))
        screen.type("search_src_text", "kinetics")
        assertTrue(screen.settle { "Enzyme kinetics quiz" in screen.texts() && "Upper limb quiz" !in screen.texts() })
    }

    @Test fun aStudentWithoutCoursesHasNoActivities() {
        val screen = recentActivities("new@demo.test")
        assertTrue(screen.waitFor(context.getString(R.string.no_activities)))
    }
}

package courses

import androidx.test.core.app.ApplicationProvider
import app.ids2.ResourceIds
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.zalvario.elmeno.student.R
import ui.activityinschedule.ActivityInScheduleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.App
import testing.Backend
import testing.Screen

/** The course list, from the dashboard's Courses shortcut. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CoursesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun courses(email: String = "student@demo.test"): Screen {
        val screen = App.signedIn(email)
        screen.tap("Courses")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        return screen
    }

    @Test fun theStudentsCoursesOfTheCalendarShowAndOpen() {
        val screen = courses()
        assertTrue(screen.waitFor("ANA101 - Anatomy"))
        val texts = screen.texts()
        assertTrue("PHY101 - Physiology" in texts && "BIO101 - Biochemistry" in texts)
        // the course of last year's calendar is not among this year's
        assertFalse(texts.any { "FOM100" in it })
        // a course's button opens its detail, with that course
        val open = context.getString(ResourceIds.actionButtonLabel)
        screen.tap(open)
        assertTrue(screen.settle { screen.current is CourseDetailActivity })
        assertEquals("C1", (screen.current as CourseDetailActivity).viewModel.courseItem?.courseId)
        // the course's activities tab opens with its search
        screen.tap(context.getString(R.string.course_tab_activities))
        assertTrue(screen.settle {
            (screen.current as CourseDetailActivity).supportFragmentManager.fragments.any { it is ActivityInScheduleFragment && it.isVisible }
        })
    }

    @Test fun theTabsSortTheCoursesByTheirDates() {
        val screen = courses()
        assertTrue(screen.waitFor("ANA101 - Anatomy"))
        // this calendar's courses run from 2025-08-01 to 2099-06-30: neither completed nor upcoming, but ongoing
        screen.tap(context.getString(ResourceIds.firstTabTitle))
        assertTrue(screen.settle { "ANA101 - Anatomy" !in screen.texts() })
        screen.tap(context.getString(ResourceIds.thirdTabTitle))
        assertTrue(screen.settle { "ANA101 - Anatomy" in screen.texts() })
        screen.tap(context.getString(ResourceIds.secondTabTitle))
        assertTrue(screen.settle { "ANA101 - Anatomy" !in screen.texts() })
    }

    @Test fun aStudentWithoutCoursesIsToldSo() {
        val screen = courses("new@demo.test")
        assertTrue(screen.waitFor(context.getString(ResourceIds.noCoursesMessage)))
    }

    @Test fun aFailedCallShowsNoCourses() {
        val screen = App.signedIn()
        Backend.offline(true)
        screen.tap("Courses")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        assertTrue(screen.waitFor(context.getString(ResourceIds.noCoursesMessage)))
        assertFalse("ANA101 - Anatomy" in screen.texts())
    }
}

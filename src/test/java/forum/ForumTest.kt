package forum

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.gson.Gson
import com.zalvario.elmeno.student.R
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.zalvario.module.lecture.ui.coursesdetails.priraLor.discussionForumChat.DiscussionForumChatActivity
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

/** A course's discussion forum, from the drawer's forum item, and a discussion's replies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the lists show all the seeded items
class ForumTest {
    @After fun stop() = stopKoin()

    /** The Anatomy course as the course list hands it to the course's screen. */
    private val anatomy = Gson().fromJson(
        """{"_course_id":"C1","course_name":"Anatomy","course_code":"ANA101","_program_id":"P1","program_name":"MBBS",
           "_institution_calendar_id":"CAL2025","level":"Level 1","year":"year1","term":"regular"}""",
        CourseItem::class.java
    )

    /** Signs in, opens the drawer's forum item and, in its course list, the Anatomy course's forum tab. */
    private fun anatomyForum(): Screen {
        val screen = App.signedIn()
        screen.current.findViewById<DrawerLayout>(R.id.ui_drawer_layout).openDrawer(GravityCompat.START, false)
        screen.tap("Discussion forum")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        // what the course list does when the student picks the running calendar and then the course
        (screen.current as CoursesActivity).viewModel.run {
            selectCalendar(Gson().fromJson("""{"_id":"CAL2025","calendar_name":"2025-2026","isActive":true,"end_date":"2099-06-30T00:00:00.000Z"}""", InstitutionCalendarList::class.java))
            openCourseDetail(anatomy)
        }
        assertTrue(screen.settle { screen.current is CourseDetailActivity })
        screen.tap("Discussion")
        assertTrue(screen.waitFor("Rotator cuff"))
        return screen
    }

    private fun Screen.all() = texts().joinToString("\n")

    @Test fun aStudentReadsLikesAndAnswersADiscussion() {
        val screen = anatomyForum()
        assertTrue("Brachial plexus" in screen.all() && "Rh factor" !in screen.all()) // not another course's
        // a card: author, date, title, text, likes and replies
        val card = screen.texts().first { "Rotator cuff" in it }
        assertTrue(card.startsWith("Frank Faculty") && card.endsWith(" 1 2 replies"))
        screen.tap("like") // the first card's, Brachial plexus
        assertTrue(screen.settle { screen.texts().any { "Brachial plexus" in it && it.endsWith(" 1 0 replies") } })

        screen.tap(screen.texts().first { "Rotator cuff" in it })
        assertTrue(screen.settle { screen.current is DiscussionForumChatActivity })
        assertTrue(screen.waitFor("Supraspinatus, infraspinatus, teres minor and subscapularis."))
        assertTrue("Sara Second" in screen.texts() && "1 replies" in screen.texts())
        screen.type("", "Supraspinatus starts abduction.")
        screen.tap("Send")
        assertTrue(screen.waitFor("Supraspinatus starts abduction."))
        assertTrue("Sam Student" in screen.texts())
        // the student's own reply can be deleted, the others' not
        assertEquals(1, screen.texts().count { it == "(delete)" })
        screen.tap("delete")
        assertTrue(screen.settle { "Supraspinatus starts abduction." !in screen.texts() })
        assertTrue("Sara Second" in screen.texts())
    }

    @Test fun aReplyToADeletedDiscussionShowsWhy() {
        val screen = anatomyForum()
        screen.tap(screen.texts().first { "Rotator cuff" in it })
        assertTrue(screen.waitFor("Sara Second"))
        Backend.post("__discussion/delete", """{"discussionId":"D1"}""")
        screen.type("", "Is it still open?")
        screen.tap("Send")
        assertTrue(screen.settle { screen.message() == "This discussion has been deleted" })
    }
}

package documents

import android.app.DownloadManager
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ids2.ResourceIds
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.recentdocuments.RecentDocumentsActivity
import com.zalvario.module.core.ui.help.HelpActivity
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import org.junit.After
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.App
import testing.Backend
import testing.Screen

/** The student's documents (the home's Documents shortcut, a course's tab): starring, opening and downloading one. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun recentDocuments(email: String = "student@demo.test"): Screen {
        val screen = App.signedIn(email)
        screen.tap(context.getString(R.string.documents))
        assertTrue(screen.settle { screen.current is RecentDocumentsActivity })
        return screen
    }

    @Test fun theStudentStarsOpensAndDownloadsADocument() {
        val screen = recentDocuments()
        assertTrue(screen.waitFor("Enzyme kinetics notes"))
        assertTrue(listOf("ABO typing lab sheet", "Bones of the upper limb").all { it in screen.texts() })
        // the newest document comes first: starring it puts it beside the seeded star
        screen.tap("Star")
        screen.tap(context.getString(R.string.tab_starred))
        assertTrue(screen.settle { "ABO typing lab sheet" !in screen.texts() })
        assertTrue("Enzyme kinetics notes" in screen.texts() && "Bones of the upper limb" in screen.texts())

        // opening it shows the file in the web viewer
        screen.tap("Enzyme kinetics notes")
        assertTrue(screen.settle { screen.current is HelpActivity })
        val page = shadowOf(screen.current.findViewById<WebView>(com.zalvario.module.core.R.id.ui_wv_help)).lastLoadedUrl
        val file = Backend.url + "files/enzyme-kinetics.pdf"
        assertEquals(Backend.url + "web/auth/viewer?url=" + URLEncoder.encode(file, "UTF-8"), page)
        assertTrue(Backend.get(page.removePrefix(Backend.url)).contains("<h1>Enzyme kinetics notes</h1>"))
        screen.back()

        // its options download the file through the system's download manager
        screen.tap("Document options")
        screen.tap(context.getString(R.string.document_option_download))
        val downloads = context.getSystemService(DownloadManager::class.java)
        assertTrue(screen.settle { shadowOf(downloads).requestCount == 1 })
        downloads.query(DownloadManager.Query()).use {
            assertTrue(it.moveToFirst())
            assertEquals(file, it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))
        }
    }

    @Test fun aCoursesTabsHoldItsDocumentsAndActivities() {
        val screen = App.signedIn()
        screen.tap("Courses")
        assertTrue(screen.settle { screen.current is CoursesActivity })
        screen.tap(context.getString(ResourceIds.actionButtonLabel)) // Anatomy, the first course
        assertTrue(screen.settle { screen.current is CourseDetailActivity })
        screen.tap(context.getString(R.string.course_tab_documents))
        assertTrue(screen.waitFor("Anatomy course handbook"))
        assertTrue("Bones of the upper limb" in screen.texts() && "ABO typing lab sheet" !in screen.texts())
        // the course's activities
        screen.tap(context.getString(R.string.course_tab_activities))
        assertTrue(screen.waitFor("Upper limb quiz"))
        assertTrue("Shoulder joint revision" in screen.texts() && "Blood groups poll" !in screen.texts())
        // a search of the documents that matches none says so
        screen.tap(context.getString(R.string.course_tab_documents))
        screen.type("search_src_text", "zzz")
        assertTrue(screen.waitFor(context.getString(R.string.no_documents)))
    }

    @Test fun aSessionsTabHoldsTheDocumentsOfThatSession() {
        val screen = App.signedIn()
        // today's Anatomy session: its document, not the course's handbook that no session holds
        assertTrue(screen.waitFor(" · Anatomy · Upper limb"))
        screen.tap(screen.texts().first { " · Anatomy · Upper limb" in it })
        assertTrue(screen.settle { screen.current is SessionDetailActivity })
        screen.tap(context.getString(R.string.session_tab_documents))
        assertTrue(screen.settle {
            screen.current.findViewById<RecyclerView>(R.id.ui_rv_document_list)?.let { it.isShown && it.adapter?.itemCount == 1 } == true
        })
        assertTrue("Bones of the upper limb" in screen.texts() && "Anatomy course handbook" !in screen.texts())
    }

    @Test fun aStudentWithoutCoursesHasNoDocuments() {
        val screen = recentDocuments("new@demo.test")
        assertTrue(screen.waitFor(context.getString(R.string.no_documents)))
        assertFalse(screen.texts().any { it.contains("Anatomy") })
    }
}

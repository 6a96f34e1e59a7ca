package remarks

import android.app.Application
import com.google.android.material.navigation.NavigationView
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.module.core.ui.base.video.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The seeded student's disciplinary remarks (the first page) and remarks' attachments from their signed links (a picture, a clip). */
@RunWith(RobolectricTestRunner::class)
class DisciplinaryRemarksTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    private fun remarks(): Screen {
        val screen = App.signedIn()
        // the drawer's item, as DashboardTest chooses them
        screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).menu.performIdentifierAction(R.id.navProfile, 0)
        screen.settle(2)
        return screen
    }

    /** The day shown for a remark made [days] days ago. */
    private fun daysAgo(days: Int) = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis() - days * 86_400_000L))

    @Test fun remarksShowWithTheirAttachments() {
        val screen = remarks()
        // the newest remark first, with its staff and comment
        assertTrue(screen.texts().toString(), screen.waitFor("Arrived 20 minutes after the start.", 60))
        assertTrue(screen.texts().any { it.startsWith("Frank Faculty") && daysAgo(1) in it })
        // its attachment opens from the signed link the backend gives
        screen.tap("attachments")
        assertTrue(screen.waitFor("Late to class", 30))
        screen.tap("attachment image")
        assertTrue(screen.settle { screen.current.javaClass.simpleName == "ImageViewerActivity" })
        val url = screen.current.intent.getStringExtra("extra.url").orEmpty()
        assertTrue(url, url.startsWith(Backend.url + "media/remark-photo.png?expires="))
        // the next remark with attachments has a clip first: it plays in the video player
        screen.back()
        screen.back()
        screen.scroll()
        screen.tap("attachments")
        assertTrue(screen.waitFor("Uniform not worn", 30))
        screen.tap("attachment image")
        assertTrue(screen.settle { screen.current is VideoPlayerActivity })
        val clip = screen.current.intent.getStringExtra("extra.url").orEmpty()
        assertTrue(clip, clip.startsWith(Backend.url + "media/lecture-clip.mp4?expires="))
    }
}

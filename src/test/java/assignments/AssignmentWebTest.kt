package assignments

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.assignment.AssignmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.App
import java.io.File
import java.net.URL

/** The web flow, opened by its intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner::class)
class AssignmentWebTest {
    @After fun stop() = Assignments.close()

    /** What the page's file input (images only) asks the chooser for. */
    private val images = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }

    @Test fun theWebFlowLoadsTheInstitutesPageHandsItTheSessionAndPicksFiles() {
        val screen = App.signedIn()
        screen.current.startActivity(Intent(screen.current, AssignmentActivity::class.java))
        assertTrue(screen.settle { screen.current is AssignmentActivity })
        val web = screen.current.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.endsWith("/web/mobileFlow/assignment/student"))
        assertTrue(URL(url).readText().contains("<h1>Assignments</h1>"))
        // once the page is up, the signed-in session goes to it
        shadowOf(web).webViewClient.onPageFinished(web, url)
        val posted = shadowOf(web).lastEvaluatedJavascript
        assertTrue(posted, posted.startsWith("window.postMessage(") && posted.contains("\\\"user_id\\\":\\\"S1\\\""))
        // the page's file input: the chooser is answered with a file of this machine
        val file = File.createTempFile("scan", ".png")
        var chosen: Array<Uri>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { chosen = it }, images)
        screen.settle(1)
        screen.answerPicker(Intent.ACTION_GET_CONTENT, Uri.fromFile(file))
        screen.settle(1)
        assertEquals(listOf(Uri.fromFile(file)), chosen?.toList())
    }
}

package media

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.ui.assignmentmodule.videoplayer.MediaPlayerActivity
import com.zalvario.module.core.ui.base.video.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.App
import testing.Backend
import testing.Screen

/** The media players play the backend's files with the player library, and the image viewer zooms. */
@RunWith(RobolectricTestRunner::class)
class MediaPlayersTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun intent(activity: Class<out Activity>, vararg extras: Pair<String, String>) =
        Intent(context, activity).apply { extras.forEach { (k, v) -> putExtra(k, v) } }

    /** The player of the screen's player view. */
    private fun Screen.player(): Player? {
        fun find(view: View): PlayerView? = view as? PlayerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(current.window.decorView)?.player
    }

    private fun Screen.scaleOf(image: AppCompatImageView) = FloatArray(9).also { image.imageMatrix.getValues(it) }[Matrix.MSCALE_X]

    @Test fun theMediaPlayersPlayTheBackendsFilesAndTheImageZooms() {
        val screen = App.launch()
        val splash = screen.current
        // the splash has handed on to the institute screen
        assertTrue(screen.settle { screen.current !== splash })
        // an assignment's recording, in the media player started by its intent
        screen.open(intent(MediaPlayerActivity::class.java,
            "extra.url" to Backend.url + "media/lecture-audio.wav", "key_assignment_title" to "Cardiac cycle recording"))
        assertTrue(screen.settle { screen.current is MediaPlayerActivity })
        assertTrue(screen.waitFor("Cardiac cycle recording"))
        assertTrue(screen.settle(20) { screen.player()?.playbackState == Player.STATE_READY })
        screen.tap("Play")
        // the two-second tone plays to its end
        assertTrue(screen.settle(20) { screen.player()?.playbackState == Player.STATE_ENDED })
        assertEquals(2.0, screen.player()!!.currentPosition / 1000.0, 0.1)
        screen.back()

        // a lecture clip in the video player: it plays as it opens
        screen.open(intent(VideoPlayerActivity::class.java, "extra.url" to Backend.url + "media/lecture-clip.mp4", "extra.title" to "Heart sounds"))
        assertTrue(screen.settle { screen.current is VideoPlayerActivity })
        assertTrue(screen.waitFor("Heart sounds"))
        assertTrue(screen.settle(20) { screen.player()?.playbackState == Player.STATE_ENDED })
        assertEquals(2.0, screen.player()!!.currentPosition / 1000.0, 0.1)
        screen.back()

        // a picture in the image viewer: a double tap zooms in
        screen.open(intent(Class.forName("com.zalvario.module.core.ui.base.image.ImageViewerActivity") as Class<out Activity>, "extra.url" to Backend.url + "media/remark-photo.png"))
        assertTrue(screen.settle { screen.current.javaClass.simpleName == "ImageViewerActivity" })
        val image = screen.current.findViewById<AppCompatImageView>(com.zalvario.module.core.R.id.ui_iv_image)
        assertTrue(screen.settle(20) { image.drawable != null && image.drawable !is androidx.swiperefreshlayout.widget.CircularProgressDrawable })
        val fit = screen.scaleOf(image)
        val frame = screen.current.findViewById<View>(com.zalvario.module.core.R.id.ui_cl_container)
        val start = SystemClock.uptimeMillis()
        listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 110L to MotionEvent.ACTION_UP)
            .forEach { (at, action) ->
                frame.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, frame.width / 2f, frame.height / 2f, 0))
            }
        assertTrue(screen.settle { screen.scaleOf(image) > fit * 1.5f })
    }
}

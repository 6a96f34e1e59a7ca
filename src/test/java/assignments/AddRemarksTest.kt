package assignments

import android.Manifest
import android.content.Intent
import android.net.Uri
import assignments.Assignments.press
import assignments.Assignments.row
import assignments.Assignments.sees
import assignments.Assignments.until
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.AddRemarksActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The comments on an assignment, added as text, as a voice recording, with an attachment and as a file alone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Assignments.TALL)
class AddRemarksTest {
    @After fun stop() = Assignments.close()

    @Test fun commentsAreAddedAsTextVoiceAndAttachment() {
        shadowOf(Assignments.context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val file = File.createTempFile("atlas", ".txt").apply { writeText("Plate 12") }
        val screen = Assignments.open()
        screen.press("To Do")
        screen.tap(screen.row("Upper limb essay"))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        // the teacher's comment is counted, and shows with its time of day
        screen.tap(screen.row("Remarks (1)"))
        assertTrue(screen.settle { screen.current is AddRemarksActivity })
        assertTrue(screen.sees("Remember to cite the atlas you used."))
        assertTrue(screen.texts().any { Regex("\\d\\d:\\d\\d [AP]M").matches(it) })

        screen.type("Type a remark", "I used the anatomy atlas.")
        screen.press("send")
        assertTrue(screen.sees("I used the anatomy atlas."))

        // a voice note: recorded through the microphone, uploaded, sent with its words
        screen.press("record")
        screen.settle(1)
        screen.press("stop")
        assertTrue(screen.until { screen.texts().any { it.endsWith(".wav") } })
        screen.type("Type a remark", "My voice note.")
        screen.press("send")
        assertTrue(screen.sees("My voice note."))

        // an attachment picked from the device
        screen.press("attach")
        screen.answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file))
        assertTrue(screen.until { screen.texts().any { it.endsWith(".txt") } })
        screen.type("Type a remark", "Plate attached.")
        screen.press("send")
        assertTrue(screen.sees("Plate attached."))

        // a file alone, no words: the view model sends it
        val sketch = File.createTempFile("sketch", ".pdf").apply { writeText("Sketch") }
        screen.press("attach")
        screen.answerPicker(Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(sketch))
        assertTrue(screen.until { screen.texts().any { it.endsWith(".pdf") } })
        screen.press("send")
        assertTrue(screen.until { "(remove)" !in screen.texts() })

        // the backend kept them: the list comes back with all five
        screen.back()
        screen.tap(screen.row("Remarks ("))
        assertTrue(screen.settle { screen.current is AddRemarksActivity })
        assertTrue(screen.sees("Plate attached.") && screen.texts().containsAll(listOf(
            "Remember to cite the atlas you used.", "I used the anatomy atlas.", "My voice note.")))
        assertTrue(screen.texts().any { it.endsWith(".wav") } && screen.texts().any { it.endsWith(".txt") })
        assertTrue(screen.texts().any { it.endsWith(".pdf") })
    }
}

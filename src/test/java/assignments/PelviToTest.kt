package assignments

import android.content.Intent
import android.net.Uri
import assignments.Assignments.press
import assignments.Assignments.row
import assignments.Assignments.sees
import assignments.Assignments.until
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.velnenor.AssignmentsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Screen
import java.io.File

/** Answering and submitting an assignment . */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Assignments.TALL)
class PelviToTest {
    @After fun stop() = Assignments.close()

    private fun Screen.openToDo(title: String) {
        press("To Do")
        tap(row(title))
        assertTrue(settle { current is PelviToActivity })
    }

    @Test fun aQuizIsAnsweredInEveryKindAndSubmitted() {
        val screen = Assignments.open()
        screen.openToDo("Blood groups quiz")
        assertTrue(screen.sees("Learning outcomes: 2.1"))
        // the mandatory prompt is still open: nothing goes out
        screen.press("Submit")
        assertEquals("Please Answer All The Mandatory Questions", screen.message())
        screen.type("", "O negative")
        screen.press("Anti-B")
        screen.press("Group A")
        screen.press("Group B")
        screen.press("True")
        screen.type("Blank 1", "no")
        screen.press("Confirm matches")
        screen.press("Submit")
        screen.back()
        assertTrue(screen.settle { screen.current is AssignmentsActivity })
        // the overview's lists follow: submitted, and no longer to do
        screen.press("Submitted")
        screen.tap(screen.row("Blood groups quiz"))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        assertTrue(screen.sees("[field: O negative]") || screen.sees("[O negative]"))
    }

    @Test fun anEssayIsWrittenWithAnAttachmentAndSubmitted() {
        val file = File.createTempFile("essay", ".txt").apply { writeText("Humerus, radius and ulna.") }
        val screen = Assignments.open()
        screen.openToDo("Upper limb essay")
        assertTrue(screen.sees("Learning outcomes: 1.1, 1.2"))
        screen.type("Answer", "The humerus articulates with the scapula.")
        screen.press("Add attachment")
        screen.answerPicker(Intent.ACTION_GET_CONTENT, Uri.fromFile(file))
        assertTrue(screen.until { screen.texts().any { it.endsWith(".txt") } })
        screen.press("Submit")
        screen.back()
        screen.press("Submitted")
        screen.tap(screen.row("Upper limb essay"))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        assertTrue(screen.until { screen.texts().any { it.contains("The humerus articulates with the scapula.") } })
        assertTrue(screen.texts().any { it.endsWith(".txt") })
    }
}

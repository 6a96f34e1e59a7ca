package assignments

import assignments.Assignments.press
import assignments.Assignments.row
import assignments.Assignments.sees
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.rubrics.RubricsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rubric of a graded assignment, with the levels its evaluator chose. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Assignments.TALL)
class RubricsTest {
    @After fun stop() = Assignments.close()

    @Test fun aGradedAssignmentShowsItsRubricCriterionByCriterion() {
        val screen = Assignments.open()
        screen.press("Completed")
        // the completed list's card (the overview's released card shows the title alone)
        screen.tap(screen.row("Bones quiz "))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        // the rubric's name and the points the evaluator gave of its 15
        screen.tap(screen.row("Rubrics: Essay rubric 12"))
        assertTrue(screen.settle { screen.current is RubricsActivity })
        assertTrue(screen.sees("Every bone named correctly") && screen.sees("Excellent"))
        screen.press("Clarity")
        assertTrue(screen.sees("Well organised answer"))
    }
}

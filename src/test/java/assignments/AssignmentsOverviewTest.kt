package assignments

import app.ids2.ResourceIds
import assignments.Assignments.press
import assignments.Assignments.row
import assignments.Assignments.sees
import assignments.Assignments.until
import assignments.Assignments.shows
import com.zalvario.elmeno.student.ui.assignmentmodule.altaren.AltaRenActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.beltador.BeltaDorActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.pelvito.PelviToActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.velnenor.AssignmentsActivity
import com.zalvario.module.lecture.ui.dormeVia.DormeViaActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Backend

/** The assignments overview with its filters and menu, the overdue and released lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Assignments.PHONE)
class AssignmentsOverviewTest {
    @After fun stop() = Assignments.close()

    @Test fun theOverviewShowsTheYearsWorkAndTheFiltersNarrowIt() {
        val screen = Assignments.open()
        assertTrue(screen.sees("1 assignment overdue"))
        // the latest grade report of the year: Anatomy, 17 of 20 plus 2 extra less 1 deducted, of 40
        assertTrue(screen.sees("Grade: B+") && screen.shows("ANA101") && screen.shows("18.0 / 40.0"))
        screen.tap("View all", 3) // the To-Do card's: its tab, as the bar selects it
        assertTrue(screen.row("Blood groups quiz").contains("Physiology") && screen.shows(screen.row("Upper limb essay")))
        screen.press("Submitted")
        screen.row("Cell membrane worksheet")
        screen.press("Completed")
        screen.row("Bones quiz")
        screen.press("Overview")
        assertTrue(screen.sees("1 assignment overdue"))
        // the course filter: nothing of Physiology is overdue, and its report is not Anatomy's
        screen.press("Courses")
        screen.press("Physiology")
        // the tapped course shows chosen before Apply
        assertTrue(screen.until { ("Physiology" to "[x]") in screen.texts().zipWithNext() })
        screen.press("Apply")
        assertTrue(screen.until { !screen.shows("1 assignment overdue") && !screen.shows("ANA101") })
        // the calendar filter: last year's report and work
        screen.press("AY 2025-2026")
        screen.press("Academic Year 2024-2025 Completed")
        screen.press("Apply")
        assertTrue(screen.sees("Grade: B") && screen.shows("AY 2024-2025"))
    }

    @Test fun aStudentWithoutAssignmentsSeesEmptyLists() {
        val screen = Assignments.open("new@demo.test")
        assertTrue(screen.sees("To-Do"))
        assertFalse(screen.texts().any { it.endsWith("overdue") || it.startsWith("Grade:") })
        screen.press("To Do")
        assertTrue(screen.sees(Assignments.context.getString(ResourceIds.noTodoItems)))
    }

    @Test fun theOverdueAndReleasedListsOpenTheirAssignments() {
        val screen = Assignments.open()
        screen.press("1 assignment overdue")
        assertTrue(screen.settle { screen.current is BeltaDorActivity })
        screen.press(screen.row("Enzyme kinetics report"))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        screen.row("Report the Michaelis constant you measured.")
        screen.back()
        screen.back()
        assertTrue(screen.settle { screen.current is AssignmentsActivity })
        // the released card holds the released work, not the work to do; its list (the second "View all") opens it
        assertTrue(screen.sees("Bones quiz") && !screen.shows("Blood groups quiz"))
        screen.tap("View all", 2)
        assertTrue(screen.settle { screen.current is AltaRenActivity })
        assertTrue(screen.texts().none { "Blood groups quiz" in it || "Upper limb essay" in it })
        screen.press(screen.row("Bones quiz"))
        assertTrue(screen.settle { screen.current is PelviToActivity })
        screen.row("Name the bones shown.")
    }

    @Test fun eachItemOfTheScreensOwnMenuOpensItsScreen() {
        val screen = Assignments.open()
        val overview = screen.current as AssignmentsActivity
        screen.press("Open navigation drawer")
        screen.press("Learning outcomes")
        assertTrue(screen.settle { screen.current is DormeViaActivity })
        screen.back()
        assertTrue(screen.settle { screen.current === overview })
        // the drawer's rows report these ids (8, the assignments themselves, opens nothing)
        listOf(1, 2, 3, 4, 5, 6, 7, 9, 10, 11).forEach { id ->
            overview.viewModel.onMenuItemSelected(id)
            assertTrue("menu item $id opens a screen", screen.settle { screen.current !== overview })
            screen.back()
            assertTrue("back from menu item $id", screen.settle { screen.current === overview })
        }
    }
}

package assignments

import android.content.Intent
import assignments.Assignments.press
import assignments.Assignments.row
import assignments.Assignments.sees
import com.zalvario.elmeno.student.ui.assignmentmodule.gradefinalisedreports.FenteTixReportActivity
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.file.Files

/** The grade reports, one report's assignments, and its export to a workbook in a folder the user picks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Assignments.TALL)
class GradeReportTest {
    @After fun stop() = Assignments.close()

    @Test fun aReportIsViewedAndExportedIntoThePickedFolder() {
        val folder = Files.createTempDirectory("reports").toFile()
        val screen = Assignments.open()
        assertTrue(screen.sees("Grade: B+"))
        screen.press("View all")
        assertTrue(screen.settle { screen.current is FenteTixReportActivity })
        // the reports' year of study
        assertTrue(screen.sees("Academic year 1"))
        screen.press("View assignment reports")
        assertTrue(screen.settle { screen.current.javaClass.simpleName == "ViewZenroLixActivity" })
        screen.row("Bones quiz")
        screen.back()
        assertTrue(screen.settle { screen.current is FenteTixReportActivity })
        // the report's details, exported into a folder of this machine that the picker hands back
        screen.tap(screen.row("Anatomy"))
        screen.press("Export")
        screen.answerPicker(Intent.ACTION_OPEN_DOCUMENT_TREE, LocalFolderProvider.treeOf(folder))
        assertTrue(screen.settle { folder.listFiles().orEmpty().any { it.length() > 0 } })
        val sheet = WorkbookFactory.create(folder.listFiles()!!.single()).getSheet("Course Details")
        val cells = sheet.flatMap { row -> row.map { it.toString() } }
        assertTrue(cells.toString(), "Anatomy" in cells && "Bones quiz" in cells && "B+" in cells)
        assertEquals("17.0 / 20.0", cells[cells.indexOf("Bones quiz") + 1])
    }
}

package courses

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.graph.LineGraphViewModel
import app.ids2.ResourceIds
import app.lecture.session.SessionOutcomeFragment
import app.tooltip.SloTooltipBottomDialogFragment
import app.tooltip.TooltipBottomDialogFragment
import com.github.mikephil.charting.charts.LineChart
import com.zalvario.elmeno.student.R
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.lecture.ui.dormeVia.DormeViaActivity
import com.zalvario.module.lecture.ui.dormeVia.report.DormeViaReportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.App
import testing.Screen

/** Learning outcomes (the assignments' drawer opens DormeViaActivity) and the rating graph. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class OutcomesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun stop() = stopKoin()

    private fun open(intent: (android.app.Activity) -> Intent): Screen {
        val screen = App.signedIn()
        screen.current.startActivity(intent(screen.current))
        return screen
    }

    @Test fun theCoursesShowTheOutcomesRatedSoFarAndOpenTheirReport() {
        val screen = open { Intent(it, DormeViaActivity::class.java) }
        assertTrue(screen.settle { screen.current is DormeViaActivity })
        // Anatomy: two of the five outcomes of its sessions rated so far; Physiology one of two
        val anatomy = context.getString(ResourceIds.selfEvaluationCountFormat, 2L, 5L)
        assertTrue(screen.waitFor(anatomy))
        assertTrue(context.getString(ResourceIds.selfEvaluationCountFormat, 1L, 2L) in screen.texts())
        // the course's length in weeks, from its dates (1 Aug 2025 to 30 Jun 2099)
        val weeks = context.getString(ResourceIds.dateRangePluralFormat, "3856")
        assertTrue(screen.texts().any { weeks in it })
        screen.tap(anatomy)
        assertTrue(screen.settle { screen.current is DormeViaReportActivity })
        assertEquals("C1", (screen.current as DormeViaReportActivity).viewModel.course?._id)
    }

    /** Anatomy's report, on its session outcomes. */
    private fun anatomyReport(): Screen {
        val screen = open { Intent(it, DormeViaActivity::class.java) }
        val anatomy = context.getString(ResourceIds.selfEvaluationCountFormat, 2L, 5L)
        assertTrue(screen.waitFor(anatomy))
        screen.tap(anatomy)
        assertTrue(screen.waitFor("The shoulder joint"))
        return screen
    }

    @Test fun theReportOpensOnTheSessionOutcomesWhichSortByABenchmarkAndExplainTheirRatings() {
        // Anatomy's sessions with SLOs: L2 rated 3.5 by the student (4 and 3) and 4.0 by the class (with 5 and 4)
        val screen = anatomyReport()
        assertTrue(screen.texts().containsAll(listOf("Surface anatomy of the arm", "Bones of the upper limb", "3.5", "4.0")))
        assertTrue(screen.texts().none { "ANA101" in it }) // the overview's text stays under its own tab
        // a session not rated yet opens its outcome sheet: its SLO, the SLO's CLOs, a CLO's PLOs
        screen.tap(context.getString(ResourceIds.lblMainRate))
        assertTrue(screen.waitFor("P1" + context.getString(ResourceIds.sheetTitleSuffix)))
        screen.tap("uiTvcloshow")
        assertTrue(screen.waitFor("Examine the shoulder and the arm"))
        screen.tap(context.getString(ResourceIds.plo_view_label, context.getString(ResourceIds.plo_name)))
        assertTrue(screen.waitFor("Perform a physical examination"))
        screen.back()
        screen.back()
        // an SLO not rated yet (P1's SLO 3.1, the third "Rate now") opens its session's sheet too
        screen.tap(context.getString(ResourceIds.lblMainRate), 3)
        assertTrue(screen.waitFor("P1" + context.getString(ResourceIds.sheetTitleSuffix)))
        screen.back()
        // lowest first, only what the class rated above the benchmark: L2.2 (class 3.5) comes before L2.1 (4.5)
        screen.filter(R.string.ses_ascending_filter, "Above Expected (3.5)", ResourceIds.weekOptionLabel)
        assertTrue(screen.settle { "Surface anatomy of the arm" !in screen.texts() })
        val texts = screen.texts()
        assertTrue(texts.toString(), "Bones of the upper limb" !in texts && texts.indexOf("Name the rotator cuff muscles") < texts.indexOf("Describe the movements of the shoulder joint"))
        // the session's own rating and the class's open their tooltips
        screen.tap("uiSesPoint")
        assertTrue(screen.waitFor("L2 - ${context.getString(ResourceIds.userRatingTitle)} - 3.5"))
        screen.back()
        screen.tap("uiQuizPoint")
        assertTrue(screen.waitFor("L2 - ${context.getString(ResourceIds.classRatingTitle)} - 4.0"))
        assertTrue("2 / 2" in screen.texts())
        screen.back()
        // an SLO is filtered on its own rating: under the benchmark by the student, SLO L2.2 (3.0) but not its session L2 (3.5)
        screen.filter(R.string.ses_descending_filter, "Below Expected (3.5)", ResourceIds.dayOptionLabel)
        assertTrue(screen.settle { "The shoulder joint" !in screen.texts() })
        assertTrue(screen.texts().toString(), "Name the rotator cuff muscles" in screen.texts())
    }

    @Test fun aRatingsTooltipThatTheSystemRestoresCloses() {
        val screen = anatomyReport()
        val rating = context.getString(ResourceIds.userRatingTitle)
        // the session L2's rating (the second session), then the SLO L2.1's (after the three sessions and P3.1)
        for ((row, tooltip, restored) in listOf(
            Triple(2, "L2 - $rating - 3.5", ::TooltipBottomDialogFragment),
            Triple(5, "SLO L2.1 - $rating - 4.0", ::SloTooltipBottomDialogFragment),
        )) {
            screen.tap("uiSesPoint", row)
            assertTrue(screen.waitFor(tooltip))
            // the system keeps the sheet's state and, the screen made again, restores it into a new sheet
            val sheets = (screen.current as DormeViaReportActivity).supportFragmentManager.fragments.first { it is SessionOutcomeFragment }.childFragmentManager
            val sheet = sheets.fragments.last()
            val state = sheets.saveFragmentInstanceState(sheet)
            screen.back()
            restored().apply { setInitialSavedState(state) }.show(sheets, sheet.tag)
            assertTrue(screen.settle { sheets.fragments.isEmpty() })
            assertTrue(screen.texts().none { tooltip in it })
        }
    }

    /** Opens the filter sheet by its [order] view, picks [benchMark] and the [sort], and submits. */
    private fun Screen.filter(order: Int, benchMark: String, sort: Int) {
        listOf(context.getString(order), benchMark, context.getString(sort), context.getString(R.string.submit)).forEach { tap(it) }
    }

    @Test fun theRatingGraphDrawsTheRatingsItIsGiven() {
        val screen = open {
            Intent().setClassName(it, "com.zalvario.module.lecture.ui.dormeVia.graph.LineGraphActivity")
                .putExtra(LineGraphViewModel.KEY_CHART_TITLE, "Anatomy")
                .putStringArrayListExtra(LineGraphViewModel.KEY_DELIVERY_TITLES, arrayListOf("L1", "L2", "P1"))
                .putExtra(LineGraphViewModel.KEY_YOUR_RATINGS, doubleArrayOf(4.0, 3.5, 2.0))
                .putExtra(LineGraphViewModel.KEY_CLASS_RATINGS, doubleArrayOf(3.0, 3.0, 2.5))
                .putParcelableArrayListExtra(LineGraphViewModel.KEY_BENCH_MARKS, arrayListOf(BenchMarks(name = "Expected", maxValue = 3.5, colorCode = "green")))
        }
        assertTrue(screen.settle { screen.current.javaClass.simpleName == "LineGraphActivity" })
        assertTrue(screen.waitFor("Anatomy"))
        val chart = screen.current.findViewById<LineChart>(R.id.graph)
        val your = context.getString(ResourceIds.yourRating)
        val description = chart.contentDescription.toString()
        assertTrue(description, "$your: L1 4.0, L2 3.5, P1 2.0" in description)
        assertTrue(description, "Expected: L1 3.5, L2 3.5, P1 3.5" in description)
    }
}

/*
 * Builds the announcement screen's navigation drawer from the student's details. Each detail is
 * read with a safe call on the nullable studentDetails and passed through
 * TextFormatter.valueOrEmpty, so the drawer gets every field even when studentDetails is null. The
 * attachment callback is wrapped in IndexCallbackAdapter, together with the coroutine scope and
 * scaffold state, before the drawer receives it.
 */
package app.announcement.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import announcement.StudentDetails
import app.ui.util.TextFormatter
import kotlinx.coroutines.CoroutineScope

internal class AnnouncementScaffoldContent(
    private val studentDetails: StudentDetails?,
    private val onDrawerClose: () -> Unit,
    private val selectedIndex: Int,
    private val isDrawerEnabled: Boolean,
    private val onAttachmentClick: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) {

    @Composable
    fun renderContent(drawerScope: ColumnScope) {
        val name = TextFormatter.valueOrEmpty(studentDetails?.studentName)
        val id = TextFormatter.valueOrEmpty(studentDetails?.studentId)
        val email = TextFormatter.valueOrEmpty(studentDetails?.studentEmailId)
        val image = TextFormatter.valueOrEmpty(studentDetails?.studentImage)
        val program = TextFormatter.valueOrEmpty(studentDetails?.enrolledProgram)
        val term = TextFormatter.valueOrEmpty(studentDetails?.enrolledTerm)
        val enrolledDate = TextFormatter.valueOrEmpty(studentDetails?.enrolledDate)
        // The drawer receives the adapter, not onAttachmentClick itself. The adapter is not
        // remembered, so each recomposition builds a new one.
        val safeAttachmentClick: (Int) -> Unit =
            IndexCallbackAdapter(onAttachmentClick, scope, scaffoldState)
        // Keyed on onDrawerClose, so the same lambda instance is kept across recompositions until
        // a different callback is passed in.
        val drawerCloseAction: () -> Unit = remember(onDrawerClose) { { onDrawerClose() } }
        // The drawer's course, semester and season slots take the enrolled program, term and date.
        AnnouncementNavigationDrawer(
            studentName = name,
            studentId = id,
            studentEmail = email,
            studentImage = image,
            studentCourse = program,
            studentSem = term,
            studentEnrolledSeason = enrolledDate,
            onAttachmentClick = safeAttachmentClick,
            onDrawerClose = drawerCloseAction,
            isDrawerEnabled = isDrawerEnabled
        )
    }
}

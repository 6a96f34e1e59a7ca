/*
 * Holds the fields of one assignment and a back callback, and renders them through
 * AssignmentTopBar when Content is composed.
 */
package app.pelvito

import androidx.compose.runtime.Composable
import pelvito.compose.AssignmentTopBar

class AssignmentContent(
    private val title: String,
    private val subtitle: String,
    private val dueDate: String,
    private val status: String,
    private val teacherName: String,
    private val className: String,
    private val isLate: Boolean,
    private val remarks: String,
    private val onBackClick: () -> Unit,
) {
    @Composable
    fun Content() {
        // Every constructor value is passed straight through, and the back handler is a new lambda
        // that only calls onBackClick.
        AssignmentTopBar(
            title = title,
            subtitle = subtitle,
            dueDate = dueDate,
            status = status,
            teacherName = teacherName,
            className = className,
            isLate = isLate,
            remarks = remarks,
            onBackClick = { onBackClick() }
        )
    }
}

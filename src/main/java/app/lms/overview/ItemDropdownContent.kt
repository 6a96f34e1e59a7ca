/*
 * Renders LmsOverviewComponents.CommentPopUp with the status comment, which is null when status is
 * null, and with a DismissAction for dismissal. That DismissAction is remembered with expanded as
 * its key, so it is rebuilt only when a different state object is passed.
 */
package app.lms.overview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.leave.model.LmsStatusModel

internal class ItemDropdownContent(
    private val status: LmsStatusModel?,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun renderDropdown(scope: ColumnScope) {
        LmsOverviewComponents.CommentPopUp(
            comment = status?.comment,
            onDismiss = remember(expanded) { DismissAction(expanded) }
        )
    }
}

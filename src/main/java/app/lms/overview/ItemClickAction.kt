/*
 * Click handler for one menu row. It passes the row text through TextFormatter.toDisplayText to
 * onClick, and only after that calls setApplyEnabled(expanded, false).
 */
package app.lms.overview

import androidx.compose.runtime.MutableState
import app.ui.util.TextFormatter

internal class ItemClickAction(
    private val onClick: (String) -> Unit,
    private val text: String,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onClick(TextFormatter.toDisplayText(text))
        LmsOverviewComponents.setApplyEnabled(expanded, false)
    }
}

/*
 * Zero-argument callback that passes the held expanded state and false to
 * LmsOverviewComponents.setApplyEnabled.
 */
package app.lms.overview

import androidx.compose.runtime.MutableState

internal class DismissMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        LmsOverviewComponents.setApplyEnabled(expanded, false)
    }
}

/*
 * Zero-argument callback that flips the item's expansion: it reads isItemExpanded for the held
 * state and writes the negation through setItemExpanded.
 */
package app.lms.overview

import androidx.compose.runtime.MutableState

internal class ToggleAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        LmsOverviewComponents.setItemExpanded(expanded, !LmsOverviewComponents.isItemExpanded(expanded))
    }
}

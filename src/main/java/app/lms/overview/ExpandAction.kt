/*
 * Zero-argument callback that calls LmsOverviewComponents.setCancelVisible with the held expanded
 * state and true.
 */
package app.lms.overview

import androidx.compose.runtime.MutableState

internal class ExpandAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        LmsOverviewComponents.setCancelVisible(expanded, true)
    }
}

/*
 * Zero-argument dismiss callback that calls LmsOverviewComponents.setCancelVisible with the held
 * expanded state and false.
 */
package app.lms.overview

import androidx.compose.runtime.MutableState

internal class DismissAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        LmsOverviewComponents.setCancelVisible(expanded, false)
    }
}

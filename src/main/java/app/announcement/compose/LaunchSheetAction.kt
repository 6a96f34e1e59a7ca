/*
 * Opens the scaffold's navigation drawer when invoked. A coroutine is launched because the drawer
 * state's open call suspends and so can't run directly in a plain callback.
 */
package app.announcement.compose

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchSheetAction(
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            scaffoldState.drawerState.open()
        }
    }
}

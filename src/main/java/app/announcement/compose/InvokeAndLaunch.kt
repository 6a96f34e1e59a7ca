/*
 * Runs callback immediately, then launches sheetState.M() in scope without awaiting it.
 */
package app.announcement.compose

import a0.p0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun InvokeAndLaunch(callback: () -> Unit, scope: CoroutineScope, sheetState: p0_2) {
    callback()
    scope.launch {
        sheetState.M()
    }
}

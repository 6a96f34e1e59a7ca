/*
 * Passes index to callback synchronously, then launches source.a().b() without awaiting it.
 */
package app.announcement.compose

import a0.B0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun IndexCallbackAdapter(callback: (Int) -> Unit, scope: CoroutineScope, source: B0_2, index: Int) {
    callback(index)
    scope.launch {
        source.a().b()
    }
}

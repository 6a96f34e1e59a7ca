/*
 * Each call creates a new mutable state that starts at Uri.EMPTY, so callers that need a lazy
 * state initializer can pass this object.
 */
package imageverify

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object UriStateInitializer : () -> MutableState<Uri> {
    override fun invoke(): MutableState<Uri> {
        val initialValue = Uri.EMPTY
        return mutableStateOf(initialValue)
    }
}

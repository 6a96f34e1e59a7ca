/*
 * Invoking sets flag to true when count is one or more; zero or negative counts change nothing.
 */
package app.lecture.mysessions

import androidx.compose.runtime.MutableState

class FlagSetterCopy(
    private val count: Int,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (count >= 1) {
            flag.value = true
        }
    }
}

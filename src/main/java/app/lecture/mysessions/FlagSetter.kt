/*
 * Sets the shared flag to true when invoked, but only if count is at least one.
 */
package app.lecture.mysessions

import androidx.compose.runtime.MutableState

class FlagSetter(
    private val count: Int,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (count >= 1) {
            flag.value = true
        }
    }
}

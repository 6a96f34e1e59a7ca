/*
 * Reports a count one lower when it is positive, and then always resets state to 0.
 */
package pelvito.compose

import androidx.compose.runtime.MutableState

class ValueStepper(
    private val count: Int,
    private val onValueChange: (Int) -> Unit,
    private val state: MutableState<Int>
) {
    operator fun invoke() {
        // A count of 0 or less skips the callback, and a count of 3 reports 2.
        if (count > 0) {
            val newCount = count - 1
            onValueChange(newCount)
        }
        state.value = 0
    }
}

/*
 * Exposes a setter that writes an Int into the wrapped state.
 */
package pelvito.compose

import androidx.compose.runtime.MutableState

class StateSetter(
    private val state: MutableState<Int>
) {
    fun updateValue(value: Int) {
        state.value = value
    }
}

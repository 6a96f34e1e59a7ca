/*
 * A no-argument callback that flips a shared Boolean state on each call.
 */
package app.pelvito

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        state.value = !state.value
    }
}

/*
 * Flips a shared boolean state each time it is invoked.
 */
package app.pelvito

import androidx.compose.runtime.MutableState

private class ToggleFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }
}

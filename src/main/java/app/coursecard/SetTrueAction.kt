/*
 * A function object that sets the held boolean state to true when invoked.
 */
package app.coursecard

import androidx.compose.runtime.MutableState

private class SetTrueAction(
        private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}

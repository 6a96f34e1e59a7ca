/*
 * A function object that, when invoked, calls setExpanded with its held state and false.
 */
package app.coursecard

import androidx.compose.runtime.MutableState

private class ClearFlagAction(
        private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setExpanded(expanded, false)
    }
}

/*
 * Click action that flips the expanded flag held in menuState each time it runs.
 */
package imageverify

import androidx.compose.runtime.MutableState

class ToggleAction(
    private val menuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setMenuExpanded(menuState, !isMenuExpanded(menuState))
    }
}

/*
 * Hides a menu when invoked by passing false to setMenuFlag.
 */
package chat.ui

import androidx.compose.runtime.MutableState

internal class HideMenuAction(private val menuFlag: MutableState<Boolean>): ()->Unit {
    override fun invoke() {
        setMenuFlag(menuFlag, false)
    }
}

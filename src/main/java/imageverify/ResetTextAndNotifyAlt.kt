/*
 * Alternate selection action: it stores the text as the selected mode, collapses the menu, then
 * hands the stored value to onChange.
 */
package imageverify

import androidx.compose.runtime.MutableState

class ResetTextAndNotifyAlt(
    private val text: String,
    private val onChange: (String) -> Unit,
    private val textState: MutableState<String>,
    private val menuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSelectedMode(textState, text)
        setMenuExpanded(menuState, false)
        // This has to follow setSelectedMode, because onChange gets the value read back from
        // textState.
        onChange(getSelectedMode(textState))
    }
}

/*
 * Selection action: it stores the given text as the selected mode, closes the menu, then reports
 * the stored value to onChange.
 */
package imageverify

import androidx.compose.runtime.MutableState

class ResetTextAndNotify(
    private val text: String,
    private val onChange: (String) -> Unit,
    private val textState: MutableState<String>,
    private val menuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSelectedMode(textState, text)
        setMenuExpanded(menuState, false)
        // This reads the value back from the state instead of passing text, so it must come after
        // setSelectedMode. onChange then sees exactly what was stored.
        onChange(getSelectedMode(textState))
    }
}

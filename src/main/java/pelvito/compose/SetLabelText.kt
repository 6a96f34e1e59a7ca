/*
 * Function object that sets the given TextView's text to the stored string.
 */
package pelvito.compose

import android.widget.TextView

// Class: SetLabelText
internal class SetLabelText(
    private val text: String
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = text
    }
}

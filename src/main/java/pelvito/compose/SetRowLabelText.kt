/*
 * Applies the string captured at construction as the text of each TextView passed in.
 */
package pelvito.compose

import android.widget.TextView

// Class: SetRowLabelText
internal class SetRowLabelText(
    private val text: String
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = text
    }
}

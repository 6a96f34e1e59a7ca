/*
 * Stores each received TextLayoutResult in shared state, replacing the previous one, for code
 * reading the latest layout.
 */
package chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class UpdateValueAction  (
private val textValue: MutableState<TextLayoutResult?>
) : (TextLayoutResult)-> Unit {
    override fun invoke(input: TextLayoutResult) {
        textValue.value = input
    }
}

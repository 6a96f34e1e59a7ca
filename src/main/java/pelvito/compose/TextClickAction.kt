/*
 * Sends the text fixed at construction, whatever string emitText receives.
 */
package pelvito.compose

class TextClickAction(
    private val onClick: (String) -> Unit,
    private val text: String
) {
    fun emitText(it: String) {
        onClick(text)
    }
}

/*
 * Binds a fixed string to a click callback and sends it when invoked.
 */
package pelvito.compose

class StringClickAction(
    private val onClick: (String) -> Unit,
    private val text: String
) {
    operator fun invoke() {
        onClick(text)
    }
}

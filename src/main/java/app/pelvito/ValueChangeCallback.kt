/*
 * Wraps a String callback; invoking it or calling onValueChanged forwards the value unchanged.
 */
package app.pelvito

class ValueChangeCallback(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    fun onValueChanged(value: String) {
        onValueChange(value)
    }

    override fun invoke(value: String) {
        onValueChanged(value)
    }
}

/*
 * Calls onChange with 0 and the stored value each time it is invoked.
 */
package recentchat

internal class IndexedCallback(
    private val onChange: (Int?, Int?) -> Unit,
    private val value: Int?,
) : () -> Unit {
    override fun invoke() = onChange(0, value)
}

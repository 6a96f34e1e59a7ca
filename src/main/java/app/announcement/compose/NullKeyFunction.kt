/*
 * A key function that ignores its item and always returns null.
 */
package app.announcement.compose

internal object NullKeyFunction : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}

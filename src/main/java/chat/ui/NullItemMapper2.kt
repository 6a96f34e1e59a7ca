/*
 * A single shared function that ignores its argument and always yields null.
 */
package chat.ui

object NullItemMapper2 : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}

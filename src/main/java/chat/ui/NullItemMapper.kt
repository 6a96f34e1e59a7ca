/*
 * Returns null for every argument, and its Nothing? result fits any nullable mapper type.
 */
package chat.ui

object NullItemMapper : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}

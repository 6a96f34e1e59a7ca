/*
 * Ignores its argument and returns null, so every item it is given maps to null.
 */
package recentchat

object NullKeyProvider : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

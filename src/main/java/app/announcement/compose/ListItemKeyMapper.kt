/*
 * Maps a list index to a key by applying keySelector to the item at that index. An index outside
 * items throws.
 */
package app.announcement.compose

internal class ListItemKeyMapper(
    private val keySelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}

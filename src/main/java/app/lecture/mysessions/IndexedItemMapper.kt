/*
 * Returns transform applied to the item at the given index; an index outside items throws.
 */
package app.lecture.mysessions

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = mapItemAt(index)

    private fun mapItemAt(index: Int): Any? = transform(items[index])
}

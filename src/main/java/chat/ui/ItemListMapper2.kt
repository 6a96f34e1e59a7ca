/*
 * Wraps a list and a mapper as an index function that maps one item per call, with no caching.
 */
package chat.ui

class ItemListMapper2<Item, Mapped>(
    private val mapper: (Item) -> Mapped,
    private val items: List<Item>
) : (Int) -> Mapped {
    fun mapItem(index: Int): Mapped {
        val item = items[index]
        return mapper(item)
    }

    override fun invoke(i: Int): Mapped {
        return mapItem(i)
    }
}

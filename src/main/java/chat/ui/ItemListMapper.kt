/*
 * Turns a list and a mapper into an index function. Each call maps one item afresh, and an index
 * out of range throws.
 */
package chat.ui

class ItemListMapper<Item, Mapped>(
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

package app.announcement.compose

// Applies the transform to the item at the given index.
class ListItemAccessor(private val transform: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    

    /**
     * An index outside items throws; null elements reach the transform unchanged.
     */
    fun mapItem(index: Int): Any? {
        return transform.invoke(items.get(index))
    }

    override fun invoke(index: Int): Any? {
        return mapItem(index)
    }
}

package app.leave.warning

/**
 * Reads the item at the given index of [items] and always returns null.
 */
class WarningItemLookup(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(itemIndex: Int): Any? {
        // The lookup still runs, so an out-of-range index throws IndexOutOfBoundsException.
        items[itemIndex]
        return null
    }
}

package chat.ui

private class ItemLookup(private val items: List<String>) {
    // Reads the item only for the index check; the result is always null.
    fun getItem(index: Int): String? {
        // Throws IndexOutOfBoundsException when index is out of range.
        items.get(index)
        return null
    }
}

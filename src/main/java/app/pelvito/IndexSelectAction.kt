package app.pelvito

/**
 * Handler for selecting an index event.
 * Invokes the [onSelect] callback with fixed parameters on selection.
 */
class IndexSelectAction(private val onSelect: (Int, Int, String, Int, Int) -> Unit) : (Int) -> Unit {
    fun selectIndex(index: Int) {
        // Only the last argument carries the index; the first four are always 0, 0, "" and 0.
        onSelect(
            0,
            0,
            "",
            0,
            index
        )
    }

    override fun invoke(p1: Int) {
        selectIndex(p1)
    }
}

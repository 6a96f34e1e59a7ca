package pelvito.compose

class ItemClickAction(
    private val onClick: (Int) -> Unit,
    private val index: Int
) {
    /**
     * Reports the index fixed at construction, not one read at click time.
     */
    operator fun invoke() {
        onClick(index)
    }
}

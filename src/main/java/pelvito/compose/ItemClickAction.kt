package pelvito.compose

class ItemClickAction(
    private val onClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    /**
     * A click that reports no index: each call runs the wrapped action exactly once, adding nothing else.
     */
    constructor(action: () -> Unit) : this({ _ -> action() }, 0)

    /**
     * Reports the index fixed at construction, not one read at click time.
     */
    override operator fun invoke() {
        onClick(index)
    }
}

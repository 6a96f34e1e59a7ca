package pelvito.compose

// Class: ItemClickAction
internal class ItemClickAction(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Each call runs the wrapped action exactly once, adding nothing else.
     */
    override fun invoke() {
        action()
    }
}

package recentchat

/**
 * Calls [onSelect] with the fixed first argument 1 and the captured [index].
 */
internal class InvokeWithIndexAction(
    private val onSelect: (Int, Int?) -> Unit,
    private val index: Int?
) : Function0<Unit> {
    /**
     * A null index is passed through as is; it is never checked here.
     */
    override fun invoke() {
        onSelect(1, index)
    }
}

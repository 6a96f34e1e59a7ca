package app.leave.warning

/**
 * Runs the provided [action] when invoked.
 */
private class RunActionCallback(
    private val action: () -> Unit,
) : () -> Unit {
    /**
     * Each call runs action once, and any exception reaches the caller unchanged.
     */
    override fun invoke() = action()
}

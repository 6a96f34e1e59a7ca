package chat.ui

private class DismissAction(
    private val onDismiss: ()-> Unit
) : Function0<Unit> {
    /**
     * Returns whatever onDismiss returns; no state is changed here.
     */
    override operator fun invoke() = onDismiss()
}

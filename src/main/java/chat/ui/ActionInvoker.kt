package chat.ui

private class ActionInvoker(
    private val action: ()->Unit
): Function0<Unit> {
    /**
     * Forwards each call to action with no arguments and no guard.
     */
    override operator fun invoke() {
        action()
    }
}

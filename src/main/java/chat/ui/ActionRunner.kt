package chat.ui

private class ActionRunner(
    private val action: () -> Unit
): Function0<Unit> {
    /**
     * Runs action on every call; nothing is skipped or counted here.
     */
    override operator fun invoke() {
        action()
    }
}

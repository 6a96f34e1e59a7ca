package chat.ui

/**
 * Single shared instance; calling it has no effect and returns immediately.
 */
private object NoOpAction: () -> Unit {
    override fun invoke() {}
}

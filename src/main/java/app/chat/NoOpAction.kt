package app.chat

/** Action that does nothing. */
internal object NoOpAction : () -> Unit {
    /**
     * Returns Unit, so it can stand in for any () -> Unit callback.
     */
    override fun invoke(): Unit = Unit
}

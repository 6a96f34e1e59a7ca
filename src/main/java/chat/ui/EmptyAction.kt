package chat.ui

/**
 * A single shared object that does nothing when invoked.
 */
private object EmptyAction : Function0<Unit> {
    override operator fun invoke() {
        // no-op
    }
}

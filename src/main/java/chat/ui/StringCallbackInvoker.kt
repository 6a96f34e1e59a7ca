package chat.ui

private class StringCallbackInvoker(
    private val callback: (String)->Unit,
    private val value: String
): Function0<Unit> {
    /**
     * The string is fixed at construction; every call passes that same value.
     */
    override operator fun invoke() {
        callback(value)
    }
}

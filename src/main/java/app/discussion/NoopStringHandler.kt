package app.discussion

/**
 * Passed where a String callback is required but nothing should happen.
 */
object NoopStringHandler {
    // Ignores the given text.
    fun consume(s: String) {
    }
}

package app.discussion

/**
 * Bound to onLikeClicked on the discussion screen, so that tap does nothing.
 */
object NoopStringSink {
    // Ignores the given text.
    fun consume(s: String) {
    }
}

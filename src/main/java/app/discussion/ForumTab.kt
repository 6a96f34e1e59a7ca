/*
 * Picks which screen the chat route shows: the discussion list or the reply thread.
 */
package app.discussion

enum class ForumTab {
    DISCUSSION,
    THREADS
}

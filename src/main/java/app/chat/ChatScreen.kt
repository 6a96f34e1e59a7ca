package app.chat

/**
 * The top-level chat screens that the router can show.
 */
enum class ChatScreen {
    /**
     * The router compares chatType with each value in a subjectless when, so any new value also
     * needs a branch there.
     */
    MESSAGESCREEN,
    GROUPINFOSCREEN,
    ATTACHMENTSCREEN,
    FORWARDSCREEN,
}

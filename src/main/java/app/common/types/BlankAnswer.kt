package app.common.types

/** How an activity's answers are corrected; `code` is the server's value. */
enum class BlankAnswer(val code: String) {
    SYSTEM("system"),
}

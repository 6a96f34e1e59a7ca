package app.data.model

/** How a schedule is attended, as the schedule's mode field carries it (same values as [LocationMode]). */
enum class SessionMode(val value: String) {
    ONSITE("onsite"),
    REMOTE("remote")
}

package app.data.model

/** Session types that the schedule list treats apart from regular lectures (same values as [SessionType]). */
enum class LectureType(val value: String) {
    SUPPORT("support_session"),
    EVENT("event")
}

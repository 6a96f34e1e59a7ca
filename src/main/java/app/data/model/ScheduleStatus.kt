package app.data.model

/** A schedule's status field while it is running (same value as [TaskStatus.ONGOING]). */
enum class ScheduleStatus(val value: String) {
    ONGOING("ongoing")
}

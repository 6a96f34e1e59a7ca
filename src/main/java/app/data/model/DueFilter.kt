/*
 * Due-date filter options paired with human-readable, space-separated string values.
 */
package app.data.model

enum class DueFilter(val value: String) {
    DUE_TODAY("Due Today"),
    UPCOMING("Upcoming"),
    PAST_DUE("Past Due")
}

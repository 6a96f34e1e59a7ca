package app.filter

/**
 * Filter tabs of the assignment overview. The key is the section label that the assignments view
 * model matches ("calendar", "courses").
 */
enum class FilterType(val key: String) {
    CALENDAR("calendar"),
    COURSES("courses")
}

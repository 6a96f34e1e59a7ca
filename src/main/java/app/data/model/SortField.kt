/*
 * Sort field constants paired with capitalised, human-readable string values.
 */
package app.data.model

enum class SortField(val value: String) {
    DUE_DATE("Due Date"),
    DATE("Date"),
    COURSES("Courses"),
    STATUS("Status"),
    CATEGORY("Category")
}

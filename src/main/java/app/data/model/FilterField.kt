/*
 * Filter field constants paired with capitalised, human-readable string values.
 */
package app.data.model

enum class FilterField(val value: String) {
    STATUS("Status"),
    CATEGORY("Category"),
    COURSES("Courses"),
    DUE_DATE("Due Date")
}

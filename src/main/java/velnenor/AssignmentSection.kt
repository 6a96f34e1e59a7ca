/*
 * Enumerates three sections, each paired with a lowercase string label.
 */
package velnenor

enum class AssignmentSection(val label: String) {
    CALENDAR("calendar"),
    DELIVERY("delivery"),
    COURSES("courses")
}

/*
 * Lists three course states, each paired with a capitalized display label.
 */
package velnenor

enum class CourseStatus(val label: String) {
    COMPLETED("Completed"),
    ONGOING("Ongoing"),
    INACTIVE("Inactive")

}

/*
 * Enumerates three report sections, each paired with a lowercase string value.
 */
package gradereport

enum class ReportSection(val value: String) {
    CALENDAR("calendar"),      // Calendar
    COURSES("courses"),          // Courses
    DETAILS("details")       // Details
}

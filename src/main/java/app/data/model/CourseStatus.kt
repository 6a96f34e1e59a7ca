/*
 * Course status constants whose string values are capitalised words.
 */
package app.data.model

enum class CourseStatus(val value: String){
    ONGOING("Ongoing"),
    COMPLETED("Completed"),
    INACTIVE("Inactive")
}

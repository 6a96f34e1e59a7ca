/*
 * Task status constants paired with lowercase string values.
 */
package app.data.model

enum class TaskStatus(val value: String){
    PENDING("pending"),
    ONGOING("ongoing"),
    MISSED("missed"),
    COMPLETED("completed"),
    END("end")
}

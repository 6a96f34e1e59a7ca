/*
 * Progress status constants paired with lowercase string values.
 */
package app.data.model

enum class ProgressStatus(val value: String){
    PENDING("pending"),
    ONGOING("ongoing"),
    COMPLETED("completed")
}

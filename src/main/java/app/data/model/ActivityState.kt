/*
 * Maps each activity state constant to its lowercase string value.
 */
package app.data.model

enum class ActivityState(val value: String){
    ACTIVITY("activity"),
    STARTED("started"),
    COMPLETED("completed")
}

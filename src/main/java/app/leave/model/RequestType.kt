/*
 * Three request kinds, each carrying a human-readable display label.
 */
package app.leave.model

enum class RequestType(val label: String) {
    LEAVE("Leave"),
    PERMISSION("Permission"),
    ON_DUTY("On Duty")
}
